/*
 * Ties the voice-search button on the product search screen to speech recognition events. The
 * start of speech marks the activity as recording and shows the listening label with the recording
 * icon. The end of speech clears that flag and restores the idle label and microphone icon. Final
 * results put the first recognized phrase into the search field. The remaining callbacks are
 * empty, so readiness, volume, audio buffers, partial results and errors leave the screen
 * unchanged.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import caltanor.fgl.com.donadecasa.databinding.ProductsSearchActivityBinding;

import com.caltanor.core.activities.ProductsSearchActivity;

import java.util.ArrayList;

import caltanor.fgl.com.donadecasa.R;
import kotlin.jvm.internal.Intrinsics;

public final class SpeechRecognitionListener implements RecognitionListener {
    public final ProductsSearchActivity activity;
    public SpeechRecognitionListener(ProductsSearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onReadyForSpeech(Bundle bundle) {
    }
    @Override
    public final void onBeginningOfSpeech() {
        activity.isRecording = true;
        ProductsSearchActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.voiceSearchButton.setText("Escutando...");
        Context context = activity;
        // The drawable is looked up through the activity as a Context and placed on the left of
        // the button text, with the other three sides cleared.
        Drawable drawable = context.getDrawable(R.drawable.ic_recordaudio);
        // The binding is read and checked again before its second use, the same check as at the
        // first access.
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        
        binding.voiceSearchButton.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
    @Override
    public final void onRmsChanged(float rmsdB) {
    }
    @Override
    public final void onBufferReceived(byte[] buffer) {
    }
    @Override
    public final void onEndOfSpeech() {
        // Mirrors onBeginningOfSpeech with the idle label and R.drawable.ic_mic, so a begin and
        // end pair returns the button to its resting look.
        activity.isRecording = false;
        ProductsSearchActivityBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
                
        binding.voiceSearchButton.setText("Busca por voz");
     
        Context context = activity;
        Drawable drawable = context.getDrawable(R.drawable.ic_mic);
        binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.voiceSearchButton.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
    @Override
    public final void onError(int error) {
    }
    @Override
    public final void onResults(Bundle bundle) {
        // A null bundle or a missing result list leaves the search text unchanged.
        if (bundle != null) {
            ArrayList<String> results = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            
            if (results != null) {
                ProductsSearchActivityBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Only the first candidate is written to the field, and any other candidates in
                // the list are ignored.
                binding.searchEditText.setText(results.get(0));
            }
        }
    }
    @Override
    public final void onPartialResults(Bundle bundle) {
    }
    @Override
    public final void onEvent(int eventType, Bundle bundle) {
    }
}
