// Stand-in for the IM SDK (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<DefaultExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** The module gets onInit with the app's package name (its app key here); call after RongIM.init. */
    public void registerExtensionModule(DefaultExtensionModule module) {
        modules.add(module);
        module.onInit(RongContext.getInstance() == null ? null : RongContext.getInstance().getPackageName());
    }

    public List<DefaultExtensionModule> getExtensionModules() {
        return modules;
    }
}
