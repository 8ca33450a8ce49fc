/*
 * Draws a villager or wandering trader head for the trader block and for its item form, and both
 * share one doRender path. The block renderer and ISTER each build a VillagerInfo, from the tile
 * entity's fields or from the stack's NBT, set up the matrix, then call doRender. doRender takes
 * the matching entity renderer's head model and texture from two cached entities, which it
 * rebuilds whenever the client world changes. A block's head follows the block's facing direction,
 * while an item's head turns toward the nearest meeting point in GlobalClientVar whose owner
 * entity is loaded, or else spins slowly. Regular villagers with a profession get type and
 * profession texture layers drawn over the base head.
 */
package a1lic.cubicvillager.client.render.tileentity;

import a1lic.cubicvillager.client.GlobalClientVar;
import a1lic.cubicvillager.tileentity.TraderTileEntity;
import a1lic.cubicvillager.tool.reflect.ObjectField;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.VillagerRenderer;
import net.minecraft.client.renderer.entity.WanderingTraderRenderer;
import net.minecraft.client.renderer.entity.model.VillagerModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms.TransformType;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Quaternion;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.World;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders Trader TileEntity.
 */
@OnlyIn(Dist.CLIENT)
public final class TraderTileEntityRenderer extends TileEntityRenderer<TraderTileEntity> {

    /**
     * World that VILLAGER and WANDERING were built for. doRender compares it by reference with the
     * current client world and rebuilds both entities when it differs. Being static, the cache is
     * shared by the block renderer and by ISTER.
     */
    private static World WORLD;
    /**
     * Only passed to the renderer manager and to the texture lookup in doRender, to pick the model
     * and texture.
     */
    private static VillagerEntity VILLAGER;
    private static WanderingTraderEntity WANDERING;

    /**
     * ISTER applies this for every transform type except GUI.
     */
    private static final Quaternion PERSPECTIVE_ROTATE_Y = new Quaternion(0f, 0.92387956f, 0f, -0.3826834f);
    /**
     * For the GUI transform, ISTER applies this and then ORTHOGRAPHIC_ROTATE_Z, in that order.
     */
    private static final Quaternion ORTHOGRAPHIC_ROTATE_X = new Quaternion(0.25881904f, 0f, 0f, 0.9659258f);
    private static final Quaternion ORTHOGRAPHIC_ROTATE_Z = new Quaternion(0f, 0.38268346f, 0f, 0.9238795f);

    /**
     * ObjectField over ClientWorld with two field names. computeAngle calls get on it with the
     * client world and casts the result to an int-keyed entity map.
     */
    private static final ObjectField entitiesById = new ObjectField(ClientWorld.class, "field_217429_b", "entitiesById");

    /**
     * Constructor.
     * 
     * @param dispatcher Tile entity renderer dispatcher
     */
    public TraderTileEntityRenderer(final TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Computes villager head rotation
     * 
     * @param villagerHead Villager head model
     * @return true if no meeting point was found
     */
    private static boolean computeAngle(final Minecraft mc, final ModelRenderer villagerHead) {
        // Meeting points are keyed by villager UUID per world. If the current world has no map,
        // this returns true and the caller spins the head instead.
        final Map<UUID, BlockPos> meetingPoints = GlobalClientVar.meetingPointMap.get(mc.field_71441_e);
        if (meetingPoints == null) {
            return true;
        }

        // Get current player's coordinate
        assert mc.field_71439_g != null;
        // The player's position is read once and used both for the distance search and for the
        // final angle.
        final double currentX = mc.field_71439_g.func_226277_ct_();
        final double currentY = mc.field_71439_g.func_226278_cu_();
        final double currentZ = mc.field_71439_g.func_226281_cx_();

        // Get nearest shared block position
        double nearest = Double.MAX_VALUE;
        BlockPos nearestPos = null;

        // Unchecked cast; the loop below needs the map's values to be Entity instances.
        @SuppressWarnings("unchecked")
        final Int2ObjectMap<Entity> entities = (Int2ObjectMap<Entity>) entitiesById.get(mc.field_71441_e);

        // Each loaded entity is checked against every meeting point, so only points whose owning
        // entity is loaded in this client world count. Distance is taken to the block's corner,
        // not its centre: a player at (0,64,0) and a point at (3,64,4) are 5 apart.
        for (final Entity ent : entities.values()) {
            boolean matches = false;
            BlockPos pos = null;
            final UUID id = ent.func_110124_au();
            for (final Entry<UUID, BlockPos> pair : meetingPoints.entrySet()) {
                final UUID villagerId = pair.getKey();
                if (villagerId.equals(id)) {
                    matches = true;
                    pos = pair.getValue();
                    break;
                }
            }

            if (matches) {
                // Compute length between 2 points
                final double offsetX = pos.func_177958_n() - currentX;
                final double offsetY = pos.func_177956_o() - currentY;
                final double offsetZ = pos.func_177952_p() - currentZ;
                final double dist = Math.sqrt(Math.pow(offsetX, 2D) + Math.pow(offsetY, 2D) + Math.pow(offsetZ, 2D));
                // The comparison is strict, so on equal distances the first entity met in
                // iteration order wins.
                if (dist < nearest) {
                    nearest = dist;
                    nearestPos = pos;
                }
            }
        }

        // Meeting points exist but none of their owners are loaded, so the caller spins the head
        // instead.
        if (nearestPos == null) {
            return true;
        }

        // Compute Y angle toward the nearest point
        final double offsetX = nearestPos.func_177958_n() + 0.5D - currentX;
        final double offsetZ = nearestPos.func_177952_p() + 0.5D - currentZ;
        villagerHead.field_78796_g = (float) Math.atan2(offsetX, offsetZ);
        // The int cast applies before % 360, so field_70177_z is truncated and then wrapped with
        // its sign kept. The result is converted by π/180 and offset by π/4. For example, 450.7
        // becomes 450, then 90, then 1.5708 − 0.7854 = 0.7854 rad, which is added to the aimed
        // angle.
        final float yaw = (int) mc.field_71439_g.field_70177_z % 360 * 0.017453292f - 0.7853982f;
        villagerHead.field_78796_g += yaw;
        return false;
    }

    /**
     * Render component on item rendering and tile entity rendering.
     * 
     * @param info Villager info
     * @param ttype {@link TransformType}
     * @param matrix Matrix
     * @param buffer Buffer
     * @param combinedLight Combined light
     * @param combinedOverlay Combined overlay
     */
    private static void doRender(final VillagerInfo info, final TransformType ttype, final MatrixStack matrix, final IRenderTypeBuffer buffer, final int combinedLight, final int combinedOverlay) {
        // Get model
        final Minecraft mc = Minecraft.func_71410_x();
        assert mc.field_71441_e != null;
        assert mc.field_71439_g != null;

        // Entities are tied to a world, so they are rebuilt on a world change rather than once per
        // render.
        if (WORLD != mc.field_71441_e) {
            // Regenerate villager instance if world is changed
            WORLD = mc.field_71441_e;
            VILLAGER = new VillagerEntity(EntityType.field_200756_av, mc.field_71441_e);
            WANDERING = new WanderingTraderEntity(EntityType.field_220351_aK, mc.field_71441_e);
        }

        final EntityRendererManager rm = mc.func_175598_ae();
        ModelRenderer villagerHead;
        RenderType rt;

        // Regular villagers and wandering traders each use their own renderer's head model and
        // texture.
        if (info.isRegularVillager) {
            final VillagerRenderer vr = (VillagerRenderer) rm.func_78713_a(VILLAGER);
            final VillagerModel<VillagerEntity> vm = vr.func_217764_d();
            villagerHead = vm.func_205072_a();

            final ResourceLocation rl = vr.func_110775_a(VILLAGER);
            rt = vm.func_228282_a_(rl);

        } else {
            final WanderingTraderRenderer wtr = (WanderingTraderRenderer) rm.func_78713_a(WANDERING);
            final VillagerModel<WanderingTraderEntity> vm = wtr.func_217764_d();
            villagerHead = vm.func_205072_a();

            final ResourceLocation rl = wtr.func_110775_a(WANDERING);
            rt = vm.func_228282_a_(rl);
        }

        // Every path that leaves this method calls rt.func_228549_b_ after this call, the overlay
        // branch included. Any new early return must do the same.
        rt.func_228547_a_();
        IVertexBuilder vb = buffer.getBuffer(rt);

        if (info.isItem) {
            // Item
            villagerHead.field_78795_f = (float) Math.PI;	// 180°
            villagerHead.field_78808_h = 0f;

            // Transform types for which func_241716_a_ is false keep the head at a fixed zero
            // angle. The others aim at a meeting point.
            if (!ttype.func_241716_a_()) {
                villagerHead.field_78796_g = 0f;

            } else {
                // First person and third person
                final boolean spinning = computeAngle(mc, villagerHead);
                if (spinning) {
                    // Slow rotation only when no meeting point is found
                    villagerHead.field_78796_g = (mc.field_71441_e.func_82737_E() % 100L) / 50f * (float) Math.PI;	// 360°
                }
            }
        } else {
            // Tile Entity
            villagerHead.field_78795_f = (float) Math.PI;	// 180°
            // The facing direction's func_185119_l is in degrees; it is negated and converted to
            // radians by π/180.
            villagerHead.field_78796_g = 0.017453292f * info.dir.func_185119_l() * -1f;
            villagerHead.field_78808_h = 0f;
        }

        // Base model
        villagerHead.func_228309_a_(matrix, vb, combinedLight, combinedOverlay, 1f, 1f, 1f, 1f);

        // Wandering traders, and villagers whose profession is field_221151_a, get only the base
        // head.
        if (info.isRegularVillager && info.profession != VillagerProfession.field_221151_a) {
            // Jacket & trade display
            ResourceLocation prof = info.profession.getRegistryName();
            assert prof != null;
            // A profession registered as ns:name becomes
            // ns:textures/entity/villager/profession/name.png.
            prof = new ResourceLocation(prof.func_110624_b(), String.format("textures/entity/villager/profession/%s.png", prof.func_110623_a()));
            // Type textures always use the minecraft namespace, with the type's toString() as the
            // file name.
            final ResourceLocation type = new ResourceLocation("minecraft", String.format("textures/entity/villager/type/%s.png", info.type.toString()));

            // Type
            IVertexBuilder iv = buffer.getBuffer(RenderType.func_228640_c_(type));
            // The type layer is drawn before the profession layer, using the same head angles set
            // above.
            villagerHead.func_228309_a_(matrix, iv, combinedLight, combinedOverlay, 1f, 1f, 1f, 1f);

            // Jacket & trade display
            iv = buffer.getBuffer(RenderType.func_228640_c_(prof));
            villagerHead.func_228309_a_(matrix, iv, combinedLight, combinedOverlay, 1f, 1f, 1f, 1f);

            rt.func_228549_b_();
            return;
        }

        rt.func_228549_b_();
    }

    /**
     * Creates the renderer.
     * 
     * @return Factory
     */
    public static TileEntityRenderer<TraderTileEntity> factory(final TileEntityRendererDispatcher dispatcher) {
        return new TraderTileEntityRenderer(dispatcher);
    }

    /**
     * Trader TileEntity is not a global renderer.
     * 
     * @param trader Tile entity
     * @return Always false
     */
    @Override
    public boolean func_188185_a(final TraderTileEntity trader) {
        return false;
    }

    /**
     * Render Trader TileEntity's appearance.
     * 
     * @param trader Tile entity
     * @param partialTicks Partial ticks
     * @param matrix Matrix
     * @param buffer Buffer
     * @param combinedLightIn Combined light
     * @param combinedOverlayIn Combined overlay
     */
    @Override
    public void func_225616_a_(final TraderTileEntity trader, final float partialTicks, final MatrixStack matrix, final IRenderTypeBuffer buffer, final int combinedLightIn, final int combinedOverlayIn) {
        matrix.func_227860_a_();
        matrix.func_227861_a_(0.5D, 0.0D, 0.5D);
        matrix.func_227862_a_(1.6f, 1.6f, 1.6f);
        // A VillagerInfo built from a tile entity has isItem false, so doRender never reads the
        // TransformType.NONE passed here.
        doRender(new VillagerInfo(trader), TransformType.NONE, matrix, buffer, combinedLightIn, combinedOverlayIn);
        matrix.func_227865_b_();
    }

    /**
     * Villager information.
     * Contains {@link ItemStack}'s NBT or tile entity field.
     * 
     */
    private static class VillagerInfo {
        /**
         * doRender reads isRegularVillager, profession and type to choose the model and overlays,
         * and isItem to choose the angle branch.
         */
        public final boolean isRegularVillager;
        public final VillagerProfession profession;
        public final VillagerType type;
        public final boolean isItem;
        public final Direction dir;
        public final BlockPos pos;

        /**
         * Read stack NBT.
         * 
         * @param stack Item stack
         */
        public VillagerInfo(final ItemStack stack) {
            // With no tag, the stack draws as a regular villager with default profession and type
            // (field_221151_a, field_221175_c), which means no overlay.
            final CompoundNBT tag = stack.func_77978_p();
            if (tag != null) {
                this.isRegularVillager = tag.func_74767_n("Rglr");
                if (this.isRegularVillager) {
                    final String typeName = tag.func_74779_i("Type");
                    final VillagerType type = Registry.field_218369_K.func_82594_a(new ResourceLocation(typeName));

                    final String profName = tag.func_74779_i("Prof");
                    // Unknown profession ids fall back to field_221151_a, so such a stack draws
                    // without overlays.
                    VillagerProfession profession = ForgeRegistries.PROFESSIONS.getValue(new ResourceLocation(profName));
                    profession = profession == null ? VillagerProfession.field_221151_a : profession;

                    this.profession = profession;
                    this.type = type;

                } else {
                    // Non-regular traders get the defaults; doRender ignores profession and type
                    // for them.
                    this.profession = VillagerProfession.field_221151_a;
                    this.type = VillagerType.field_221175_c;
                }
            } else {
                this.isRegularVillager = true;
                this.profession = VillagerProfession.field_221151_a;
                this.type = VillagerType.field_221175_c;
            }

            this.isItem = true;
            // The item form always uses NORTH, since doRender reads dir only for tile entities.
            this.dir = Direction.NORTH;
            this.pos = null;
        }

        /**
         * Read TileEntity field.
         * 
         * @param trader TraderTileEntity
         */
        public VillagerInfo(final TraderTileEntity trader) {
            this.isRegularVillager = trader.isRegularVillager;
            // Profession and type are copied from the tile entity only for regular villagers, so
            // other traders hold the same defaults as an untagged stack.
            if (trader.isRegularVillager) {
                this.profession = trader.villagerProfession;
                this.type = trader.villagerType;
            } else {
                this.profession = VillagerProfession.field_221151_a;
                this.type = VillagerType.field_221175_c;
            }

            this.isItem = false;
            // Facing comes from the block state property field_208157_J and sets the head angle in
            // doRender.
            this.dir = trader.func_195044_w().func_177229_b(BlockStateProperties.field_208157_J);
            this.pos = trader.func_174877_v();
        }
    }

    /**
     * Renders Trader item.
     * 
     */
    public static class ISTER extends ItemStackTileEntityRenderer {

        /**
         * Render Trader item's appearance.
         * 
         * @param stack Item stack
         * @param ttype Transform type
         * @param matrix Matrix
         * @param buffer Buffer
         * @param combinedLight Combined light
         * @param combinedOverlay Combined overlay
         */
        public void func_239207_a_(final ItemStack stack, final TransformType ttype, final MatrixStack matrix, final IRenderTypeBuffer buffer, final int combinedLight, final int combinedOverlay) {
            matrix.func_227860_a_();

            // GUI gets its own offset and the two orthographic rotations, with no func_227862_a_
            // call. All other transforms pass 0.5 to func_227862_a_ and apply
            // PERSPECTIVE_ROTATE_Y.
            if (ttype == TransformType.GUI) {
                // 2D
                matrix.func_227861_a_(0.5D, 0.25D, 0.5D);
                matrix.func_227863_a_(ORTHOGRAPHIC_ROTATE_X);
                matrix.func_227863_a_(ORTHOGRAPHIC_ROTATE_Z);

            } else {
                // 3D
                matrix.func_227861_a_(0.5D, 0.5D, 0.5D);
                matrix.func_227862_a_(0.5f, 0.5f, 0.5f);
                matrix.func_227863_a_(PERSPECTIVE_ROTATE_Y);
            }

            // The stack's NBT decides which kind of villager is drawn. ttype is passed on so that
            // doRender can decide whether the head aims at a meeting point or stays fixed.
            doRender(new VillagerInfo(stack), ttype, matrix, buffer, combinedLight, combinedOverlay);
            matrix.func_227865_b_();
        }
    }
}
