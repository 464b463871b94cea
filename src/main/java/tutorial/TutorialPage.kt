package tutorial

/**
 * A page of the first-run tutorial: its position and the name of its content ("tela1", "tela2").
 */
data class TutorialPage(
    val position: Int,
    val name: String
)
