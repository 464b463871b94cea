package app.callbacks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.widget.Button;
import android.widget.EditText;

import caltanor.fgl.com.donadecasa.databinding.ProductsSearchActivityBinding;

import com.caltanor.core.activities.ProductsSearchActivity;

import java.util.ArrayList;

import caltanor.fgl.com.donadecasa.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mirrors speech recognition state on the voice search button and writes the recognised text into
 * the search field.
 */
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
        // Set before the button changes so the activity sees listening state as soon as speech
        // starts.
        activity.isRecording = true;
        ProductsSearchActivityBinding p2 = activity.binding;
        if (p2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((Button)p2.voiceSearchButton).setText("Escutando...");
        Context context = activity;
        Drawable drawable = context.getDrawable(R.drawable.ic_recordaudio);
        ProductsSearchActivityBinding p2d = activity.binding;
        if (p2d == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        
        ((Button)p2d.voiceSearchButton).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
    @Override
    public final void onRmsChanged(float f) {
    }
    @Override
    public final void onBufferReceived(byte[] bArr) {
    }
    @Override
    public final void onEndOfSpeech() {
        // Cleared when speech ends, before results arrive in onResults.
        activity.isRecording = false;
        ProductsSearchActivityBinding p2 = activity.binding;
        if (p2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
                
        ((Button)p2.voiceSearchButton).setText("Busca por voz");
     
        Context context = activity;
        Drawable drawable = context.getDrawable(R.drawable.ic_mic);
        ProductsSearchActivityBinding p2d = activity.binding;
        if (p2d == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((Button)p2d.voiceSearchButton).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
    }
    @Override
    public final void onError(int i) {
    }
    @Override
    public final void onResults(Bundle bundle) {
        // Only the first recognition candidate is used.
        if (bundle != null) {
            // This key is the value of SpeechRecognizer.RESULTS_RECOGNITION.
            ArrayList<String> results = bundle.getStringArrayList("results_recognition");
            
            if (results != null) {
                ProductsSearchActivityBinding p1 = activity.binding;
                if (p1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((EditText)p1.searchEditText).setText(results.get(0));
            }
        }
    }
    @Override
    public final void onPartialResults(Bundle bundle) {
    }
    @Override
    public final void onEvent(int i, Bundle bundle) {
    }
}
