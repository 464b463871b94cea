package com.caltanor.core.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.caltanor.core.model.Flipbook;

import caltanor.fgl.com.donadecasa.databinding.FlipbookVizualizationActivityBinding;

/**
 * Shows the pages of the flipbook passed as the "chosen" extra (FlipbookBannerCallback), one
 * below the other.
 */
public class FlipbookVizualizationActivity extends AppCompatActivity {
    public FlipbookVizualizationActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FlipbookVizualizationActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        // The "Encartes" tab opens this screen without a flipbook: it stays empty then.
        Flipbook flipbook = (Flipbook) getIntent().getSerializableExtra("chosen");
        if (flipbook != null && flipbook.getPages() != null) {
            setTitle(flipbook.getName());
            for (String page : flipbook.getPages()) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                binding.flipbookPages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load(page).into(image);
            }
        }
    }
}
