/*
 * Handles the three buttons of a SurveyDialog, with the branch chosen by kind. Kind 0 runs the
 * dialog's optional onClose function and then dismisses it. Kind 1 checks that every question has
 * a non-empty answer. If so, it builds a nested JSON body from the dialog's ids and answers and
 * POSTs it, and SurveySubmitCallback receives the result. Otherwise it shows a toast in place of
 * any previous one. Any other kind advances the dialog's pager by one page.
 */
package app.delivery;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.model.customreviews.CustomReview;
import com.github.kittinunf.fuel.core.Method;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import http.HttpRequestsKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import services.ApiClient;
import services.ResponseHandler;
import services.ToastHolder;

public final class SurveyClickListener implements View.OnClickListener {
    @Override public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SurveyDialog dialog = this.owner;
                Function0<Unit> onClose = dialog.onClose;
                // onClose may be null, and the dialog is dismissed in either case.
                if(onClose != null) {
                    onClose.invoke();
                }
                dialog.dismiss();
                break;
            case 1:
                dialog = this.owner;

                // The survey is only sent when every question has a non-empty answer
                boolean callRequest;
                // Counts must match first, then each answer is checked for zero length. With zero
                // questions and zero answers, the survey is sent with an empty answer list.
                if(dialog.answers.size() == dialog.questions.size()) {
                    if(dialog.answers.isEmpty()) callRequest = true;
                    else{
                        callRequest = true;
                        Iterator answerIterator = dialog.answers.entrySet().iterator();
                        while (answerIterator.hasNext()) {
                            boolean emptyAnswer = ((CharSequence)((Map.Entry)answerIterator.next()).getValue()).length() == 0;
                            if(emptyAnswer) {
                                callRequest = false;
                                break;
                            }
                        }
                    }
                } else callRequest = false;
                if(callRequest) {
                    String marketId = dialog.marketId;
                    Integer orderId = dialog.orderId;
                    Integer customerId = dialog.customerId;
                    CustomReview review = dialog.customReview;
                    // With no review loaded, custom_review_id is sent as null.
                    Integer customReviewId = review == null ? null : Integer.valueOf(review.getId());
                    Map<Integer, String> answerMap = dialog.answers;

                    Iterable answers;
                    // Turns the answer map into a list of question-id and answer pairs in the
                    // map's iteration order. A single entry becomes a one-element list, and
                    // several entries fill an ArrayList sized to the map.
                    if(answerMap.size() != 0) {
                        Iterator<Map.Entry<Integer, String>> answerMapIter = answerMap.entrySet().iterator();
                        if(answerMapIter.hasNext()) {
                            Map.Entry entry = answerMapIter.next();
                            if (!answerMapIter.hasNext()) answers = CollectionsKt.listOf(new Pair(entry.getKey(), entry.getValue()));
                            else {
                                ArrayList list = new ArrayList(answerMap.size());
                                list.add(new Pair(entry.getKey(), entry.getValue()));
                                do {
                                    entry = answerMapIter.next();
                                    list.add(new Pair(entry.getKey(), entry.getValue()));
                                } while(answerMapIter.hasNext());

                                answers = list;
                            }
                        } else answers = CollectionsKt.emptyList();
                    }
                    else answers = CollectionsKt.emptyList();
                    SurveySubmitCallback callback = new SurveySubmitCallback(dialog);
                    String url = ApiClient.baseUrl + "/markets/" + marketId + "/custom_review_answer_sets";
                    Pair[] keyValuePairs = new Pair[5];
                    keyValuePairs[0] = new Pair("order_id", orderId);
                    keyValuePairs[1] = new Pair("customer_id", customerId);
                    keyValuePairs[2] = new Pair("market_id", marketId);
                    keyValuePairs[3] = new Pair("custom_review_id", customReviewId);

                    // Sized to the list length; 10 is only used when the iterable is not a
                    // collection.
                    Collection answerAttributes = new ArrayList(CollectionsKt.collectionSizeOrDefault(answers, 10));
                    Iterator pairIterator = answers.iterator();

                    while(pairIterator.hasNext()) {
                        Pair answer = (Pair) pairIterator.next();
                        Pair[] pairs = new Pair[2];
                        pairs[0] = new Pair("custom_review_question_id", answer.getFirst());
                        pairs[1] = new Pair("answer", answer.getSecond());

                        // Each answer becomes an object such as {"custom_review_question_id": 3,
                        // "answer": "Sim"}.
                        Map answerAttribute = MapsKt.mapOf(pairs);
                        answerAttributes.add(answerAttribute);
                    }
                    keyValuePairs[4] = new Pair("custom_review_answers_attributes", answerAttributes);
                    Map parameters = MapsKt.mapOf(keyValuePairs);
                    // The body nests everything under custom_review_answer_set. That object holds
                    // order_id, customer_id, market_id, custom_review_id and the
                    // custom_review_answers_attributes array.
                    Map params = MapsKt.mapOf(new Pair("custom_review_answer_set", parameters));
                    // JSONObject wraps the nested maps and collections as JSON objects and arrays.
                    String content = new JSONObject(params).toString();

                    // The response reaches SurveySubmitCallback through ResponseHandler.
                    HttpRequestsKt.storedTokenRequest(url, Method.POST, content, null).response(new ResponseHandler(callback));

                } else {
                    Context context = dialog.context;
                    // Cancelling the toast kept in ToastHolder first stops repeated taps from
                    // stacking messages. The new toast is stored so the next tap can cancel it.
                    Toast previous = ToastHolder.toast;
                    if(previous != null) previous.cancel();
                    ToastHolder.toast = null;
                    Toast toast = Toast.makeText(context, "Por favor, responda a todos as perguntas antes de enviar a pesquisa.", Toast.LENGTH_LONG);
                    ToastHolder.toast = toast;
                    if(toast != null) toast.show();
                }
                break;
            // The next button moves the pager to the following question.
            default: dialog = this.owner;
                // Reads the current page and adds one, so each tap moves exactly one question
                // forward.
                dialog.binding.viewPager.setCurrentItem(dialog.binding.viewPager.getCurrentItem() + 1);
        }
    }
    /**
     * The dialog whose answers, ids and pager the branches read.
     */
    public final SurveyDialog owner;
    /**
     * 0 closes, 1 submits, and any other value moves to the next question.
     */
    public final int kind;

    public SurveyClickListener(SurveyDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
