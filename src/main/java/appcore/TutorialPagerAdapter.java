/*
 * Feeds the tutorial ViewPager2 one page per TutorialPage and picks one of two hint layouts from
 * each page's name. getItemViewType turns a position into view type 0 or 1, onCreateViewHolder
 * inflates the binding for that type, and onBindViewHolder starts the hint animation of whatever
 * holder it gets. The constructor keeps the list reference itself, so the page count always
 * reflects the list's current contents.
 */
package appcore;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.locator.CartHintViewHolder;
import app.locator.ProductHintViewHolder;
import caltanor.fgl.com.donadecasa.databinding.CartHintItemBinding;
import caltanor.fgl.com.donadecasa.databinding.ProductHintItemBinding;
import tutorial.TutorialPage;

/**
 * Tutorial pages: "tela1" shows the product hint, every other page the cart hint. Each page starts
 * its hint animation when bound.
 */
public final class TutorialPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<TutorialPage> pages;

    public TutorialPagerAdapter(List<TutorialPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact, case-sensitive "tela1" gives type 0; equals is called on the literal, so
        // a null name gives 1 without throwing. For example, pages named "tela1", "tela2" and
        // "tela3" give types 0, 1 and 1.
        return "tela1".equals(pages.get(position).getName()) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new ProductHintViewHolder(ProductHintItemBinding.inflate(inflater, parent, false));
        }
        return new CartHintViewHolder(CartHintItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type chosen in onCreateViewHolder, so any holder that
        // is not a product hint must be a cart hint. position is ignored, so each bind, including
        // a rebind of a recycled holder, restarts the animation.
        if (holder instanceof ProductHintViewHolder) {
            ((ProductHintViewHolder) holder).startHintAnimation();
        } else {
            ((CartHintViewHolder) holder).startHintAnimation();
        }
    }
}
