package app.callbacks;

import com.caltanor.core.model.BrandCustomer;
import com.caltanor.core.model.UserProfile;

/**
 * Reports to the callback whether the user counts as verified.
 */
public final class BrandCustomerVerifiedHandler extends td.j_2 implements sd.p {
    public final sd.l_2<Boolean, id.n_2> callback;
    public BrandCustomerVerifiedHandler(sd.l_2<? super Boolean, id.n_2> callback) {
        super(2);
        this.callback = (sd.l_2<Boolean, id.n_2>)callback;
    }
    @Override
    public Object d(Object p1, Object p2) {
        UserProfile profile = (UserProfile)p1;
        
        String error = (String)p2;
      
            // A null profile always reports false.
            if(profile == null) {
                this.callback.f(profile != null);
            } else {  
                BrandCustomer bc = profile.getBrandCustomer();
                boolean bcv = bc != null && bc.getVerified();
                
                // Both the brand customer and the profile must be verified. A null profile flag
                // counts as not verified.
                this.callback.f(bcv && a0.d.c(profile.getVerified(), Boolean.TRUE));
            }
         
        return id.n_2.a;
    }
}
