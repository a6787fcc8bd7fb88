// Stand-in for GeckoLib 4's AnimationProcessor: only the members this mod calls; no model is loaded, so it has no bones.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor {
    private final Map<String, CoreGeoBone> bones = new HashMap<>();

    public CoreGeoBone getBone(String boneName) {
        return bones.get(boneName);
    }
}
