/*
 * Holds one order's survey state and sets up its screen. The constructor keeps the market,
 * customer and order ids and the question list. onCreate inflates the layout, gives the pager an
 * adapter that reads the questions and writes the answers, and attaches the three buttons. The
 * answers map is the state that the page adapter and the button listener share, keyed by question
 * id.
 */
package app.delivery;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.caltanor.core.model.customreviews.CustomReview;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import caltanor.fgl.com.donadecasa.databinding.SurveyDialogBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The market's custom review questions for an order, one page each; the buttons go to
 * SurveyClickListener (0 close, 1 send, 2 next page).
 */
public final class SurveyDialog extends Dialog {
    public final Context context;
    public final CustomReview customReview;
    public final String marketId;
    public final Integer customerId;
    public final Integer orderId;
    public final Function0<Unit> onClose;
    public final List<CustomReview.Question> questions;
    /**
     * LinkedHashMap keeps answers in the order their questions were first answered; a question
     * never edited has no entry.
     */
    public final Map<Integer, String> answers = new LinkedHashMap<>();
    public SurveyDialogBinding binding;

    public SurveyDialog(Context context, CustomReview customReview, String marketId, int customerId, int orderId, Function0<Unit> onClose) {
        super(context);
        this.context = context;
        this.customReview = customReview;
        this.marketId = marketId;
        // Both ids are boxed from int parameters, so they are never null.
        this.customerId = customerId;
        this.orderId = orderId;
        this.onClose = onClose;
        // The pager's page count and each page's question come from this list.
        this.questions = customReview.getQuestions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SurveyDialogBinding.inflate(getLayoutInflater());
        // binding is only assigned here, so it stays null until the first show() creates the
        // dialog.
        setContentView(binding.root);
        binding.viewPager.setAdapter(new SurveyPageAdapter(this));
        binding.closeButton.setOnClickListener(new SurveyClickListener(this, 0));
        binding.sendButton.setOnClickListener(new SurveyClickListener(this, 1));
        binding.nextButton.setOnClickListener(new SurveyClickListener(this, 2));
    }
}
