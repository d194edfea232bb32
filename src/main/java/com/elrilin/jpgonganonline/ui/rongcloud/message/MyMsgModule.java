/*
 * Extends the IM kit's default extension module so private and group conversations get the default
 * plugins plus a task-message plugin and a Lanbao plugin. Every other conversation type gets an
 * empty plugin list.
 */
package com.elrilin.jpgonganonline.ui.rongcloud.message;

import com.elrilin.jpgonganonline.ui.rongcloud.message.lanbao.LanbaoPlugin;
import com.elrilin.jpgonganonline.ui.rongcloud.message.taskmsg.TaskMsgPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块扩展
 */
public class MyMsgModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // This empty list is what other conversation types receive, so they show no plugins at
        // all, not even the defaults.
        List<IPluginModule> pluginModuleList=new ArrayList<>();
        if(conversationType.equals(Conversation.ConversationType.PRIVATE)||
                conversationType.equals(Conversation.ConversationType.GROUP)){
            pluginModuleList= super.getPluginModules(conversationType);
            // Added after the defaults, so these two plugins come last in the list.
            pluginModuleList.add(new TaskMsgPlugin());
            pluginModuleList.add(new LanbaoPlugin());
        }
        return pluginModuleList;
    }

    @Override
    public void onInit(String appKey) {
        // Only delegates to the default initialisation.
        super.onInit(appKey);
    }
}
