package annotations

/**
 * The label a message state is shown under.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class StateLabel(val value: String)
