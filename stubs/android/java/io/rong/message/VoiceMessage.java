// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
// Voice recording is not offered on this device; the class is here for its message tag.
package io.rong.message;


import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = 3)
public abstract class VoiceMessage extends MessageContent {
}
