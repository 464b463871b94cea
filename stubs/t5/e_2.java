package t5;

/** Plain stand-in for the Play services ResolvableApiException (not served; sign-in). */
public class e_2 extends a {
}
