// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/** An extension module: the plugin buttons a chat of some type shows. The default offers none. */
public class DefaultExtensionModule {
    public void onInit(String appKey) {
    }

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
