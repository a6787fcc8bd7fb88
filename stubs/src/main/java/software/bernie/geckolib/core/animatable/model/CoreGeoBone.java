// Stand-in for GeckoLib 4's CoreGeoBone: only the members this mod calls.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    void setRotX(float rotX);

    void setRotY(float rotY);
}
