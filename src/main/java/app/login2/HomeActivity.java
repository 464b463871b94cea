/*
 * Shows the home screen and builds its bottom tab bar. onCreate inflates the layout and then calls
 * setupBottomTabs. That method enables the flipbooks tab flag when the brand has the module. It
 * then hands the tab layout to TabBarHelper, selects tab 0, and swaps the loading bar for the
 * tabs.
 */
package app.login2;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.caltanor.core.model.brand.Module;

import androidx.appcompat.app.AppCompatActivity;

import caltanor.fgl.com.donadecasa.R;
import caltanor.fgl.com.donadecasa.databinding.HomeActivityBinding;

import app.brand.BrandRepository;

import app.ui.TabBarHelper;

public class HomeActivity extends AppCompatActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(HomeActivityBinding.inflate(getLayoutInflater()).root);
      setupBottomTabs();
   }

   public final void setupBottomTabs() {
      // Only ever sets the static flag to true here, so it stays on for later screens in the same
      // process. It is set before TabBarHelper.setup runs.
      if (BrandRepository.hasModule(Module.FLIPBOOKS)) {
         TabBarHelper.flipbooksEnabled = true;
      }

      TabLayout tabLayout = this.findViewById(R.id.bottomTabMenu);
      TabBarHelper.setup(this, tabLayout);
      tabLayout.setVisibility(View.VISIBLE);
      TabBarHelper.selectTab(this.getApplicationContext(), 0, tabLayout);
      // The loading placeholder is hidden only after the tabs are set up and visible.
      this.findViewById(R.id.loadingTabBar).setVisibility(View.GONE);
   }
}
