/*
 * Receives a friend-campaign lookup result as (info, error). Only when the error is null and the
 * info is present does it store the info on the order finalization screen and recalculate that
 * screen's totals. An error or a null info leaves the screen untouched and shows no message.
 */
package app.callbacks;

import com.caltanor.core.activities.OrderFinalizationActivity;
import com.caltanor.core.model.FriendCampaignInfo;

public final class FriendCampaignLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final OrderFinalizationActivity activity;

    @Override
    public Object invoke(Object infoObject, Object errorObject) {
        FriendCampaignInfo friendCampaignInfo = (FriendCampaignInfo)infoObject;
        String error = (String)errorObject;
        if(error == null) {
            if(friendCampaignInfo != null) {
                this.activity.friendCampaignInfo = friendCampaignInfo;
                this.activity.refreshTotals();
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public FriendCampaignLambda(OrderFinalizationActivity orderFinalizationActivity) {
        super(2);
        this.activity = orderFinalizationActivity;
    }
}
