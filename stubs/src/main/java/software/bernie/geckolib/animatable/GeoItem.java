// Stand-in for GeckoLib 4's GeoItem: an item animated by GeckoLib; its animations follow the client's game time.
package software.bernie.geckolib.animatable;

import net.minecraft.client.Minecraft;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
    @Override
    default double getTick(Object itemStack) {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91073_ == null ? 0 : mc.f_91073_.m_46467_();
    }
}
