/*
 * A deferred check that is true only when both captured flags are false. For example, (false,
 * false) gives true, while (true, false) and (false, true) both give false.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NeitherFlagCheck extends Lambda<Boolean> implements Function0<Boolean> {

    public final boolean firstFlag;
    public final boolean secondFlag;

    public NeitherFlagCheck(boolean firstFlag, boolean secondFlag) {
        super(0);
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public Boolean invoke() {
        if (firstFlag) {
            return false;
        }
        return !secondFlag;
    }
}
