// Stand-in for RongCloud IM kit's PrivateConversationProvider: the base of the app's template for
// private conversations in the conversation list (the stand-in draws no list; it keeps the template).
package io.rong.imkit.widget.provider;

public class PrivateConversationProvider {
}
