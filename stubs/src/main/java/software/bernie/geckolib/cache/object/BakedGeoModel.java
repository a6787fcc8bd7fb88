// Stand-in for GeckoLib 4's BakedGeoModel: no model file is read, so a baked model holds no bones.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}
