package q8;

/** Plain stand-in for Firebase Auth's AuthResult (sign-in; not served): getUser(). */
public interface e_2 {
    s_2 U();
}
