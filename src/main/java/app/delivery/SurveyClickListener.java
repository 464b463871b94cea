package app.delivery;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.caltanor.core.model.customreviews.CustomReview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.holder.ResourceHolder;
import http.HttpClient;
import http.HttpRequestsKt;
import network.HttpMethod;
import services.AnalyticsTracker;
import services.SurveyAnswerHandler;
import services.ToastHolder;
import util.AppUtils;

/**
 * Kind 0 closes the survey, kind 1 submits the answers, and any other value moves the pager one
 * page forward.
 */
public final class SurveyClickListener implements View.OnClickListener {
    @Override public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                    SurveyDialog dialog = this.owner;
                // onClose runs before dismiss, and only when it is set.
                sd.a<id.n_2> function0 = dialog.onClose;
                if(function0 != null) {
                    function0.invoke();
                }
                dialog.dismiss();
                break;
            case 1:
                dialog = this.owner;

                // The survey is only sent when every question has a non-empty answer
                boolean callRequest;
                // Sent only when the answer count equals the question count and no answer is
                // empty. Zero questions with zero answers passes.
                if(dialog.answers.size() == dialog.questions.size()) {
                    if(dialog.answers.isEmpty()) callRequest = true;
                    else{
                        callRequest = true;
                        Iterator answerIterator = dialog.answers.entrySet().iterator();
                        while (answerIterator.hasNext()) {
                            boolean it = ((CharSequence)((Map.Entry)answerIterator.next()).getValue()).length() == 0;
                            if(it) {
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
                    // Without a custom review, its id is sent as null.
                    Integer customReviewId = review == null ? null : Integer.valueOf(review.getId());
                    Map<Integer, String> answerMap = dialog.answers;

                    Iterable answers;
                    // Each map entry becomes a (question id, answer) pair; a single entry becomes
                    // a one-element list.
                    if(answerMap.size() != 0) {
                        Iterator<Map.Entry<Integer, String>> answerMapIter = answerMap.entrySet().iterator();
                        if(answerMapIter.hasNext()) {
                            Map.Entry entry = answerMapIter.next();
                            if (!answerMapIter.hasNext()) answers = AppUtils.listOf(new id.g_2(entry.getKey(), entry.getValue()));
                            else {
                                ArrayList list = new ArrayList(answerMap.size());
                                list.add(new id.g_2(entry.getKey(), entry.getValue()));
                                do {
                                    entry = answerMapIter.next();
                                    list.add(new id.g_2(entry.getKey(), entry.getValue()));
                                } while(answerMapIter.hasNext());

                                answers = list;
                            }
                        } else answers = jd.k_2.p;
                    }
                    else answers = jd.k_2.p;
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    SurveySubmitCallback callback = new SurveySubmitCallback(dialog);
                    // The body is {"custom_review_answer_set": {order_id, customer_id, market_id,
                    // custom_review_id, custom_review_answers_attributes:
                    // [{custom_review_question_id, answer}, ...]}}, posted to
                    // /markets/{marketId}/custom_review_answer_sets.
                    String url = AnalyticsTracker.baseUrl + "/markets/" + marketId + "/custom_review_answer_sets";
                    id.g_2[] keyValuePairs = new id.g_2[5];
                    keyValuePairs[0] = new id.g_2("order_id", orderId);
                    keyValuePairs[1] = new id.g_2("customer_id", customerId);
                    keyValuePairs[2] = new id.g_2("market_id", marketId);
                    keyValuePairs[3] = new id.g_2("custom_review_id", customReviewId);

                    Iterable answerPairs = answers;
                    Collection answerAttributes = new ArrayList(jd.e_2.x(answerPairs, 10));
                    Iterator pairIterator = answerPairs.iterator();

                    while(pairIterator.hasNext()) {
                        Object item = pairIterator.next();
                        id.g_2 it = (id.g_2)item;
                        id.g_2[] pairs = new id.g_2[2];
                        pairs[0] = new id.g_2("custom_review_question_id", it.p);
                        pairs[1] = new id.g_2("answer", it.q);

                        Map answerAttribute = jd.o_2.m(pairs);
                        answerAttributes.add(answerAttribute);
                    }
                    keyValuePairs[4] = new id.g_2("custom_review_answers_attributes", answerAttributes);
                    Map parameters = jd.o_2.m(keyValuePairs);
                    Map params = yb.c_2.h(new id.g_2("custom_review_answer_set", parameters));
                    String content = new JSONObject(params).toString();

                    // The response reaches SurveySubmitCallback through SurveyAnswerHandler.
                    HttpClient.enqueue(HttpRequestsKt.storedTokenRequestWithDefaults(url, HttpMethod.POST, content, null, 4), new SurveyAnswerHandler(callback));

                } else {
                    Context context = dialog.context;
                    // The previous warning toast is cancelled and replaced, so repeated taps don't
                    // queue messages.
                    Toast toast = ToastHolder.currentToast;
                    if(toast != null) toast.cancel();
                    ToastHolder.currentToast = null;
                    Toast toast2 = Toast.makeText(context, "Por favor, responda a todos as perguntas antes de enviar a pesquisa.", Toast.LENGTH_LONG);
                    ToastHolder.currentToast = toast2;
                    if(toast2 != null) toast2.show();
                }
                break;
            // The binding here is a ResourceHolder with the ViewPager2 in fifth.
            default: dialog = this.owner;
                ((ViewPager2)((ResourceHolder)dialog.binding).fifth).setCurrentItem(((ViewPager2)((ResourceHolder)dialog.binding).fifth).getCurrentItem() + 1);
        }
    }
    public final SurveyDialog owner;
    public final int kind;

    public SurveyClickListener(SurveyDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }





}
