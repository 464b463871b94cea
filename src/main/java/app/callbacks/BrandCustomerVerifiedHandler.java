/*
 * Reduces a fetched user profile to one boolean and hands it to the wrapped callback. The value is
 * true only when the profile and its brand customer exist and both of their verified flags are
 * true. The error string is cast but does not affect the result.
 */
package app.callbacks;

import com.caltanor.core.model.BrandCustomer;
import com.caltanor.core.model.UserProfile;

public final class BrandCustomerVerifiedHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback;
    public BrandCustomerVerifiedHandler(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> callback) {
        super(2);
        this.callback = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>)callback;
    }
    @Override
    public Object invoke(Object profileArg, Object errorArg) {
        UserProfile profile = (UserProfile)profileArg;
        
        String error = (String)errorArg;
      
            if(profile == null) {
                // The profile is null in this branch, so this always passes false.
                this.callback.invoke(profile != null);
            } else {  
                BrandCustomer brandCustomer = profile.getBrandCustomer();
                boolean brandCustomerVerified = brandCustomer != null && brandCustomer.getVerified();
                
                // Comparing with TRUE treats a null profile flag as false. For example, a verified
                // brand customer with a null profile flag gives false.
                this.callback.invoke(brandCustomerVerified && kotlin.jvm.internal.Intrinsics.areEqual(profile.getVerified(), Boolean.TRUE));
            }
         
        return kotlin.Unit.INSTANCE;
    }
}
