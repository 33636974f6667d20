/*
 * Declares an empty public class with no fields or methods.
 */
package dust.app.ui.activities.chatslist;

public class ConversationCreatedState_$$ExternalSynthetic0 {}
