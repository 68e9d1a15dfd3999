/*
 * Defines a boxy humanoid model for drawing an entity. The constructor lays out 28 box parts on a
 * 64 by 64 texture. Each render call first poses the parts and then draws every one of them at the
 * given scale. Posing happens in setRotationAngles: it turns the head by the look angles and
 * swings the arm and leg groups from the walk-cycle inputs. The neck, the body and Cod pieces, and
 * the six Shape parts stay at the angles the constructor gave them. The arm rotation points set in
 * the constructor hold only until the first posing call replaces them.
 */
package io.github.obnevo.rwbym.client.model.grimm;

import io.github.obnevo.rwbym.client.model.legacy.MathHelper;
import io.github.obnevo.rwbym.client.model.legacy.ModelBase;
import io.github.obnevo.rwbym.client.model.legacy.ModelRenderer;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class ModelAtlasKnight extends ModelBase
{
    /**
     * Each field is one textured box. Pieces of one limb share a rotation point, so an angle
     * written to all of them turns the group as one rigid limb.
     */
    ModelRenderer head;
    ModelRenderer neck;
    ModelRenderer body;
    ModelRenderer bodyinner;
    ModelRenderer leftarm1;
    ModelRenderer leftarm2;
    ModelRenderer leftarminner1;
    ModelRenderer leftarminner2;
    ModelRenderer rightarm1;
    ModelRenderer rightarm2;
    ModelRenderer rightarminner1;
    ModelRenderer rightarminner2;
    /**
     * The four Cod pieces sit around y 9 below the body. The posing code only ever sets their Y
     * angle, and always to zero.
     */
    ModelRenderer Cod1;
    ModelRenderer Cod2;
    ModelRenderer Cod3;
    ModelRenderer Cod4;
    ModelRenderer leftleg1;
    ModelRenderer leftleg2;
    ModelRenderer leftleginner;
    ModelRenderer rightleg1;
    ModelRenderer rightleg2;
    ModelRenderer rightleginner;
    /**
     * Shape1 to Shape6 are posed once, in the constructor. Nothing later changes their angles or
     * rotation points.
     */
    ModelRenderer Shape1;
    ModelRenderer Shape2;
    ModelRenderer Shape3;
    ModelRenderer Shape4;
    ModelRenderer Shape5;
    ModelRenderer Shape6;
  
  /**
   * Builds every part in the same order of steps: a texture offset in the constructor call, a box
   * placed relative to the rotation point, the rotation point, the texture size, and a starting
   * angle.
   */
  public ModelAtlasKnight()
  {
    textureWidth = 64;
    textureHeight = 64;
    
      head = new ModelRenderer(this, 0, 0);
      head.addBox(-3F, -7F, -3.5F, 6, 7, 7);
      // The head box runs from y -7 to 0 around a pivot at y -1. It sits above its pivot, so the
      // look angles turn it about its base.
      head.setRotationPoint(0F, -1, -0.5F);
      head.setTextureSize(64, 64);
      head.mirror = true;
      setRotation(head, 0F, 0F, 0F);
      neck = new ModelRenderer(this, 4, 26);
      // The neck box is 10 units tall from its pivot at y -2, so it reaches down to about y 8,
      // inside the body and Cod area.
      neck.addBox(-2F, 0F, -2F, 3, 10, 3);
      neck.setRotationPoint(0.5F, -2F, 0F);
      neck.setTextureSize(64, 64);
      neck.mirror = true;
      setRotation(neck, 0F, 0F, 0F);
      body = new ModelRenderer(this, 17, 16);
      body.addBox(-4F, 0F, -2F, 8, 6, 7);
      body.setRotationPoint(0F, 0F, -2F);
      body.setTextureSize(64, 64);
      body.mirror = true;
      setRotation(body, 0F, 0F, 0F);
      bodyinner = new ModelRenderer(this, 18, 30);
      bodyinner.addBox(-3.5F, 0.1F, -2.5F, 7, 6, 6);
      bodyinner.setRotationPoint(0F, 0F, -1F);
      bodyinner.setTextureSize(64, 64);
      bodyinner.mirror = true;
      setRotation(bodyinner, 0F, 0F, 0F);
      leftarm1 = new ModelRenderer(this, 51, 43);
      // All four left-arm pieces pivot at (4, 1, -0.5). Their boxes start at different heights
      // (-1.5, 5.3, -0.5, 2.5), which stacks upper and lower sections on one shared swing axis.
      leftarm1.addBox(-0.5F, -1.5F, -1.6F, 3, 6, 3);
      leftarm1.setRotationPoint(4F, 1F, -0.5F);
      leftarm1.setTextureSize(64, 64);
      leftarm1.mirror = true;
      setRotation(leftarm1, 0F, 0F, 0F);
      leftarm2 = new ModelRenderer(this, 51, 53);
      leftarm2.addBox(-0.5F, 5.3F, -1.5F, 3, 6, 3);
      leftarm2.setRotationPoint(4F, 1F, -0.5F);
      leftarm2.setTextureSize(64, 64);
      leftarm2.mirror = true;
      setRotation(leftarm2, 0F, 0F, 0F);
      leftarminner1 = new ModelRenderer(this, 40, 43);
      leftarminner1.addBox(0F, -0.5F, -1.5F, 2, 3, 3);
      leftarminner1.setRotationPoint(4F, 1F, -0.5F);
      leftarminner1.setTextureSize(64, 64);
      leftarminner1.mirror = true;
      setRotation(leftarminner1, 0F, 0F, 0F);
      leftarminner2 = new ModelRenderer(this, 41, 50);
      leftarminner2.addBox(0F, 2.5F, -1F, 2, 9, 2);
      leftarminner2.setRotationPoint(4F, 1F, -0.5F);
      leftarminner2.setTextureSize(64, 64);
      leftarminner2.mirror = true;
      setRotation(leftarminner2, 0F, 0F, 0F);
      rightarm1 = new ModelRenderer(this, 51, 0);
      rightarm1.addBox(-2.5F, -1.5F, -1.6F, 3, 6, 3);
      rightarm1.setRotationPoint(-4F, 1F, -0.5F);
      rightarm1.setTextureSize(64, 64);
      rightarm1.mirror = true;
      setRotation(rightarm1, 0F, 0F, 0F);
      // Only the last assignment counts, so this piece ends unmirrored. The same holds for the
      // other right-arm pieces, leftleginner and Shape4.
      rightarm1.mirror = false;
      rightarm2 = new ModelRenderer(this, 30, 0);
      rightarm2.addBox(-2.5F, 5.3F, -1.5F, 3, 6, 3);
      rightarm2.setRotationPoint(-4F, 1F, -0.5F);
      rightarm2.setTextureSize(64, 64);
      rightarm2.mirror = true;
      setRotation(rightarm2, 0F, 0F, 0F);
      rightarm2.mirror = false;
      rightarminner1 = new ModelRenderer(this, 40, 43);
      // The inner right-arm pieces reuse the left inner pieces' texture offsets (40,43 and 41,50).
      // Their boxes start at x -2 instead of 0, so they extend outward on the negative side.
      rightarminner1.addBox(-2F, -0.5F, -1.5F, 2, 3, 3);
      rightarminner1.setRotationPoint(-4F, 1F, -0.5F);
      rightarminner1.setTextureSize(64, 64);
      rightarminner1.mirror = true;
      setRotation(rightarminner1, 0F, 0F, 0F);
      rightarminner1.mirror = false;
      rightarminner2 = new ModelRenderer(this, 41, 50);
      rightarminner2.addBox(-2F, 2.5F, -1F, 2, 9, 2);
      rightarminner2.setRotationPoint(-4F, 1F, -0.5F);
      rightarminner2.setTextureSize(64, 64);
      rightarminner2.mirror = true;
      setRotation(rightarminner2, 0F, 0F, 0F);
      rightarminner2.mirror = false;
      Cod1 = new ModelRenderer(this, 0, 43);
      Cod1.addBox(-2F, 0F, -3F, 8, 3, 6);
      // Cod1 and Cod4 pivot at (-2, 9, -0.5), while Cod2 and Cod3 pivot one unit further left and
      // forward at (-3, 9, -1.5). The box offsets are set to suit each pivot.
      Cod1.setRotationPoint(-2F, 9F, -0.5F);
      Cod1.setTextureSize(64, 64);
      Cod1.mirror = true;
      setRotation(Cod1, 0F, 0F, 0F);
      Cod2 = new ModelRenderer(this, 0, 53);
      Cod2.addBox(1.5F, 2.5F, -2F, 3, 1, 1);
      Cod2.setRotationPoint(-3F, 9F, -1.5F);
      Cod2.setTextureSize(64, 64);
      Cod2.mirror = true;
      setRotation(Cod2, 0F, 0F, 0F);
      Cod3 = new ModelRenderer(this, 0, 56);
      Cod3.addBox(2.5F, 3.2F, -2F, 1, 1, 1);
      Cod3.setRotationPoint(-3F, 9F, -1.5F);
      Cod3.setTextureSize(64, 64);
      Cod3.mirror = true;
      setRotation(Cod3, 0F, 0F, 0F);
      Cod4 = new ModelRenderer(this, 9, 53);
      Cod4.addBox(-1.5F, 2.5F, 1.8F, 7, 1, 1);
      Cod4.setRotationPoint(-2F, 9F, -0.5F);
      Cod4.setTextureSize(64, 64);
      Cod4.mirror = true;
      setRotation(Cod4, 0F, 0F, 0F);
      leftleg1 = new ModelRenderer(this, 49, 15);
      // Each leg stacks an upper box from y 0.7 and a lower box from y 6 over a 12-tall inner box,
      // all on a pivot at y 12. The outer boxes therefore cover the inner one from about y 12.7 to
      // 24.
      leftleg1.addBox(-1.5F, 0.7F, -2F, 3, 5, 4);
      leftleg1.setRotationPoint(2.5F, 12F, -0.5F);
      leftleg1.setTextureSize(64, 64);
      leftleg1.mirror = true;
      setRotation(leftleg1, 0F, 0F, 0F);
      leftleg2 = new ModelRenderer(this, 26, 54);
      leftleg2.addBox(-1.5F, 6F, -2F, 3, 6, 4);
      leftleg2.setRotationPoint(2.5F, 12F, -0.5F);
      leftleg2.setTextureSize(64, 64);
      leftleg2.mirror = true;
      setRotation(leftleg2, 0F, 0F, 0F);
      leftleginner = new ModelRenderer(this, 53, 26);
      leftleginner.addBox(-1F, 0F, -1.5F, 2, 12, 3);
      leftleginner.setRotationPoint(2.5F, 12F, -0.5F);
      leftleginner.setTextureSize(64, 64);
      leftleginner.mirror = true;
      setRotation(leftleginner, 0F, 0F, 0F);
      leftleginner.mirror = false;
      // The right-leg pieces use the same texture offsets and box shapes as the left leg. Only the
      // rotation point x differs: -2.5 against 2.5.
      rightleg1 = new ModelRenderer(this, 49, 15);
      rightleg1.addBox(-1.5F, 0.7F, -2F, 3, 5, 4);
      rightleg1.setRotationPoint(-2.5F, 12F, -0.5F);
      rightleg1.setTextureSize(64, 64);
      rightleg1.mirror = true;
      setRotation(rightleg1, 0F, 0F, 0F);
      rightleg2 = new ModelRenderer(this, 26, 54);
      rightleg2.addBox(-1.5F, 6F, -2F, 3, 6, 4);
      rightleg2.setRotationPoint(-2.5F, 12F, -0.5F);
      rightleg2.setTextureSize(64, 64);
      rightleg2.mirror = true;
      setRotation(rightleg2, 0F, 0F, 0F);
      rightleginner = new ModelRenderer(this, 53, 26);
      rightleginner.addBox(-1F, 0F, -1.5F, 2, 12, 3);
      rightleginner.setRotationPoint(-2.5F, 12F, -0.5F);
      rightleginner.setTextureSize(64, 64);
      rightleginner.mirror = true;
      setRotation(rightleginner, 0F, 0F, 0F);
      Shape1 = new ModelRenderer(this, 10, 58);
      Shape1.addBox(0F, 0F, 0F, 1, 4, 1);
      Shape1.setRotationPoint(-3.5F, 6F, -3F);
      Shape1.setTextureSize(64, 64);
      Shape1.mirror = true;
      // A Z angle of -0.0872665 rad is about 5 degrees. Shape2 uses the positive value with its
      // pivot at x 3.5, so the two pieces lean symmetrically.
      setRotation(Shape1, 0F, 0F, -0.0872665F);
      Shape2 = new ModelRenderer(this, 16, 58);
      Shape2.addBox(-1F, 0F, 0F, 1, 4, 1);
      Shape2.setRotationPoint(3.5F, 6F, -3F);
      Shape2.setTextureSize(64, 64);
      Shape2.mirror = true;
      setRotation(Shape2, 0F, 0F, 0.0872665F);
      Shape3 = new ModelRenderer(this, 23, 43);
      Shape3.addBox(0F, 0F, 0F, 1, 2, 3);
      Shape3.setRotationPoint(-3.5F, 8F, -1F);
      Shape3.setTextureSize(64, 64);
      Shape3.mirror = true;
      // Shape3 and Shape4 mirror each other. Their Y angles are ±0.349 rad (about 20 degrees) and
      // their Z angles ∓0.262 rad (about 15 degrees). Box offsets of 0 and -1 on pivots at x -3.5
      // and 3.5 place them at x -3.5 to -2.5 and 2.5 to 3.5.
      setRotation(Shape3, 0F, 0.3490659F, -0.2617994F);
      Shape4 = new ModelRenderer(this, 23, 43);
      Shape4.addBox(-1F, 0F, 0F, 1, 2, 3);
      Shape4.setRotationPoint(3.5F, 8F, -1F);
      Shape4.setTextureSize(64, 64);
      Shape4.mirror = true;
      setRotation(Shape4, 0F, -0.3490659F, 0.2617994F);
      Shape4.mirror = false;
      Shape5 = new ModelRenderer(this, 0, 40);
      // Shape5 and Shape6 pivot at (0.5, -1, 0), one unit below the neck pivot. Their boxes are
      // pushed down by 9 and 7, so they appear lower on the figure.
      Shape5.addBox(-1.5F, 9F, -1.5F, 2, 1, 2);
      Shape5.setRotationPoint(0.5F, -1F, 0F);
      Shape5.setTextureSize(64, 64);
      Shape5.mirror = true;
      setRotation(Shape5, 0F, 0F, 0F);
      Shape6 = new ModelRenderer(this, 32, 43);
      Shape6.addBox(-1.5F, 7F, 0F, 2, 3, 2);
      Shape6.setRotationPoint(0.5F, -1F, 0F);
      Shape6.setTextureSize(64, 64);
      Shape6.mirror = true;
      setRotation(Shape6, 0F, 0F, 0F);

  }

	@Override
	public void render(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scaleFactor) {
	    // The parent render runs first. setRotationAngles must come before the draw calls, or the
	    // parts would be drawn with the pose left from the previous call, or with the constructor
	    // pose on the first call.
	    super.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
	    setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
		// Every part is drawn separately with the same scale. A new part must be added here as
		// well, or it is built but never drawn.
		head.render(scaleFactor);
		neck.render(scaleFactor);
		body.render(scaleFactor);
		bodyinner.render(scaleFactor);
		leftarm1.render(scaleFactor);
		leftarm2.render(scaleFactor);
		leftarminner1.render(scaleFactor);
		leftarminner2.render(scaleFactor);
		rightarm1.render(scaleFactor);
		rightarm2.render(scaleFactor);
		rightarminner1.render(scaleFactor);
		rightarminner2.render(scaleFactor);
		Cod1.render(scaleFactor);
		Cod2.render(scaleFactor);
		Cod3.render(scaleFactor);
		Cod4.render(scaleFactor);
		leftleg1.render(scaleFactor);
		leftleg2.render(scaleFactor);
		leftleginner.render(scaleFactor);
		rightleg1.render(scaleFactor);
		rightleg2.render(scaleFactor);
		rightleginner.render(scaleFactor);
		Shape1.render(scaleFactor);
		Shape2.render(scaleFactor);
		Shape3.render(scaleFactor);
		Shape4.render(scaleFactor);
		Shape5.render(scaleFactor);
		Shape6.render(scaleFactor);
	}
  
	/**
	 * Overwrites all three angles of the part at once. It is used only in the constructor to set
	 * each part's starting pose.
	 */
	private void setRotation(ModelRenderer model, float x, float y, float z) {
		model.rotateAngleX = x;
		model.rotateAngleY = y;
		model.rotateAngleZ = z;
	}
  
	@Override
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn)
	{
	    // degrees to radians
	    this.head.rotateAngleX = headPitch * Mth.f_144830_;
	    // Only the head follows the look angles. The neck keeps its constructor angle, so the head
	    // turns alone.
	    this.head.rotateAngleY = netHeadYaw * Mth.f_144830_;
        // These Y angles are forced to zero on every call, which matches what the constructor set.
        this.body.rotateAngleY = 0.0F;
    	this.bodyinner.rotateAngleY = 0.0F;
    	this.Cod1.rotateAngleY = 0.0F;
    	this.Cod2.rotateAngleY = 0.0F;
    	this.Cod3.rotateAngleY = 0.0F;
    	this.Cod4.rotateAngleY = 0.0F;
        // These writes replace the constructor pivots of (±4, 1, -0.5) with (±5, y, 0). From the
        // first posing call on, each arm sits one unit further out and half a unit further back.
        this.rightarm1.rotationPointZ = 0.0F;
        this.rightarm1.rotationPointX = -5.0F;
        this.rightarm2.rotationPointZ = 0.0F;
        this.rightarm2.rotationPointX = -5.0F;
        this.rightarminner1.rotationPointZ = 0.0F;
        this.rightarminner1.rotationPointX = -5.0F;
        this.rightarminner2.rotationPointZ = 0.0F;
        this.rightarminner2.rotationPointX = -5.0F;
        this.leftarm1.rotationPointZ = 0.0F;
        this.leftarm1.rotationPointX = 5.0F;
        this.leftarm2.rotationPointZ = 0.0F;
        this.leftarm2.rotationPointX = 5.0F;
        this.leftarminner1.rotationPointZ = 0.0F;
        this.leftarminner1.rotationPointX = 5.0F;
        this.leftarminner2.rotationPointZ = 0.0F;
        this.leftarminner2.rotationPointX = 5.0F;
        float swingDivisor = 1.0F;
       
    	if (swingDivisor < 1.0F) {
            swingDivisor = 1.0F;
        }
    	
        // With swingDivisor at 1, this reduces to -cos(limbSwing * 0.6662) * limbSwingAmount,
        // since cos(a + π) = -cos(a) and 2 * 0.5 = 1. For example, with limbSwing 0 and
        // limbSwingAmount 1, the right arm gets -1 rad.
        this.rightarm1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.rightarm2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.rightarminner1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.rightarminner2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        // The left arm drops the π phase shift, so it always has the opposite sign. With limbSwing
        // 0 and limbSwingAmount 1 it gets +1 rad, against -1 for the right arm.
        this.leftarm1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.leftarm2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.leftarminner1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        this.leftarminner2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F / swingDivisor;
        // Z is cleared each call so the arms swing only about X.
        this.rightarm1.rotateAngleZ = 0.0F;
        this.rightarm2.rotateAngleZ = 0.0F;
        this.rightarminner1.rotateAngleZ = 0.0F;
        this.rightarminner2.rotateAngleZ = 0.0F;
        this.leftarm1.rotateAngleZ = 0.0F;
        this.leftarm2.rotateAngleZ = 0.0F;
        this.leftarminner1.rotateAngleZ = 0.0F;
        this.leftarminner2.rotateAngleZ = 0.0F;
        // The legs swing 1.4 times limbSwingAmount, wider than the arms' 1.0. With limbSwing 0 and
        // limbSwingAmount 1, the right leg gets +1.4 rad, the same sign as the left arm, so
        // diagonal limbs move together.
        this.rightleg1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount / swingDivisor;
        this.rightleg2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount / swingDivisor;
        this.rightleginner.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount / swingDivisor;
        // The π shift puts the left leg in step with the right arm. At limbSwing 0 and
        // limbSwingAmount 1 it gets -1.4 rad.
        this.leftleg1.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount / swingDivisor;
        this.leftleg2.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount / swingDivisor;
        this.leftleginner.rotateAngleX = MathHelper.cos(limbSwing * 0.6662F + (float)Math.PI) * 1.4F * limbSwingAmount / swingDivisor;
        // The leg Y and Z angles are pinned to zero each call so the legs swing only about X.
        this.rightleg1.rotateAngleY = 0.0F;
        this.rightleg2.rotateAngleY = 0.0F;
        this.rightleginner.rotateAngleY = 0.0F;
        this.leftleg1.rotateAngleY = 0.0F;
        this.leftleg2.rotateAngleY = 0.0F;
        this.leftleginner.rotateAngleY = 0.0F;
        this.rightleg1.rotateAngleZ = 0.0F;
        this.rightleg2.rotateAngleZ = 0.0F;
        this.rightleginner.rotateAngleZ = 0.0F;
        this.leftleg1.rotateAngleZ = 0.0F;
        this.leftleg2.rotateAngleZ = 0.0F;
        this.leftleginner.rotateAngleZ = 0.0F;
	}
  
  
}
