/*
 * Implements a block entity that holds a captured villager or wandering trader and runs one of its
 * trades automatically over an 11-slot inventory. One constructor copies profession, experience,
 * offers and items from a live villager, and createVillagerEntity rebuilds an entity from the
 * stored data. On the server, each tick caches the selected trade's purchase stacks in
 * updateOfferCache and keeps a multimap of matching slots current through the slot-writing
 * overrides. Every few ticks doSingleOffer or doDoubleOffer consumes inputs and adds the result to
 * slot 2. Trade experience raises the level and adds offers, and clients are synced with update
 * packets of type 1 (full metadata) or 2 (experience only).
 */
package a1lic.cubicvillager.tileentity;

import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.inventory.container.TraderContainer;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.mojang.datafixers.types.Type;
import com.mojang.datafixers.types.constant.EmptyPartPassthrough;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerData;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.entity.villager.IVillagerDataHolder;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.Inventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.item.MerchantOffers;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.NonNullList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Registry;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.CapabilityItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TraderTileEntity extends TileEntity
        implements ITickableTileEntity, INamedContainerProvider, ISidedInventory {

    private static final Logger LOG = LogManager.getLogger();
    private static final String REGNAME = "cubic_villager";
    private static final ResourceLocation RESLOC = new ResourceLocation("cubicvillager", REGNAME);
    private static final Set<Block> BLOCKS;
    public static final TileEntityType<TraderTileEntity> ENTRY;
    private static final Type<?> DATA_FIXER_TYPE = new EmptyPartPassthrough();
    private static final ITextComponent GUI_TITLE =
            new TranslationTextComponent("container.cubicvillager.trader");
    /**
     * Built at most once per process by createTradeableProfessions and shared by every instance;
     * electProfession and isValidProfession dereference it, which works because the tick method
     * builds it before calling oneshot.
     */
    private static Map<VillagerProfession, Int2ObjectMap<VillagerTrades.ITrade[]>> TRADEABLE_PROFESSIONS;
    private final Random rand = new Random();
    private LazyOptional<IItemHandlerModifiable> capabilityHandler;
    /**
     * Stays true until the first tick with a world runs oneshot(); a full update packet sets it
     * again, after which a client-side oneshot() just clears it and returns.
     */
    private boolean oneshot = true;
    public boolean isRegularVillager = true/* Wandering Trader otherwise */;
    public int villagerExp;
    /**
     * Overwritten from villagerExp whenever getVillagerLevelFromExp runs; addExp and
     * initializeServerSideVillager step it temporarily to choose which trade tier
     * populateTradeData draws from.
     */
    public int villagerLevel = 1;
    public VillagerProfession villagerProfession = VillagerProfession.field_221151_a;
    public VillagerType villagerType = VillagerType.field_221175_c;
    public MerchantOffers villagerOffers = new MerchantOffers();
    /**
     * -1 means no trade is selected, and the tick method then does nothing; setTradeIndex never
     * stores a value below -1.
     */
    private int tradeIndex = -1;
    // INFO Only for server
    private ItemStack cachedOfferA; // Purchase A
    private ItemStack cachedOfferB; // Purchase B
    private ItemStack cachedSell; // Selling
    /**
     * True only when the selected offer needs two purchase stacks of different items; decides
     * which of the two offer routines the tick method runs.
     */
    private boolean doubleOfferMode;
    /**
     * Experience added per completed trade: the offer's own value, or 1 when the offer's
     * func_222221_q check is false.
     */
    private int tradeExp;
    /**
     * While addExp runs, this stops setExp from sending its own packet, so addExp sends a single
     * update at the end.
     */
    private boolean doAddExp;
    /**
     * When true, the update tag carries only "Exp" and the packet uses type 2, which onDataPacket
     * applies without rereading offers.
     */
    private boolean noUpdateTrade;
    /**
     * Slot 2 receives trade output and is the only slot automation may extract from; villager
     * inventory slot i maps to slot 3 + i here, and all slots except 2 are scanned as purchase
     * sources.
     */
    private final Inventory inv = new Inventory(11);
    /**
     * Keys are the cachedOfferA and cachedOfferB objects themselves and values the slot indexes
     * holding matching items, kept in insertion order so the offer routines consume slots in a
     * stable order; lookups must use those same cached objects as keys.
     */
    private final Multimap<ItemStack, Integer> stackMap =
            LinkedHashMultimap.create(8, 16);
    /**
     * Set by setTradeIndex and the tick method; rebuildBuyableItemStackMap does a full rescan only
     * while it is true and clears it first.
     */
    private boolean invalidateStackMap;
    public final ItemHandler itemHandler = new ItemHandler();
    static {
        BLOCKS = new HashSet<>();
        BLOCKS.add(RegistryHandler.blockTrader);
        ENTRY = new TileEntityType<>(TraderTileEntity::factory, TraderTileEntity.BLOCKS, DATA_FIXER_TYPE);
        ENTRY.setRegistryName(RESLOC);
    }

    public static TraderTileEntity factory() {
        return new TraderTileEntity();
    }

    public TraderTileEntity() {
        super(TraderTileEntity.ENTRY);
    }

    public TraderTileEntity(final World worldIn) {
        super(TraderTileEntity.ENTRY);
        field_145850_b = worldIn;
    }

    /**
     * Copies experience, level, profession and type only from a regular villager; a wandering
     * trader keeps the field defaults apart from the flag. Offers are copied for both, then
     * resetOffers rebuilds them with the use counter set to 0.
     */
    public TraderTileEntity(final AbstractVillagerEntity villager) {
        super(TraderTileEntity.ENTRY);
        field_145850_b = villager.field_70170_p;

        if (villager instanceof VillagerEntity) {
            isRegularVillager = true;
            final VillagerData data = ((VillagerEntity)villager).func_213700_eh();
            villagerExp             = villager.func_213708_dV();
            villagerLevel           = data.func_221132_c();
            villagerProfession      = data.func_221130_b();
            villagerType            = data.func_221129_a();
        } else {
            isRegularVillager = false;
        }

        villagerOffers = villager.func_213706_dY();

        final Inventory inv = villager.func_213715_ed();
        final int invSize = inv.func_70302_i_();
        for (int i = 0; i < invSize; i++) {
            final ItemStack stack = inv.func_70301_a(i);

            // Only non-empty stacks are written, so the remaining slots keep whatever they held.
            if (!stack.func_190926_b())
                this.inv.func_70299_a(3 + i, stack);
        }

        resetOffers();
    }

    /**
     * Adds tradeExp to villagerExp and, if the level rises, adds offers for every newly reached
     * tier. Example: exp 65 with tradeExp 10 gives 75, the level goes from 2 to 3, so
     * villagerLevel becomes 3 and populateTradeData adds level-3 offers. A jump from 1 to 3 would
     * populate tier 2 and then tier 3. A rise sends a full update; otherwise only experience is
     * sent.
     */
    private void addExp() {
        if (!isRegularVillager || tradeExp == 0) return;
        doAddExp = true;
        int oldLevel = getVillagerLevelFromExp();
        int exp = villagerExp + tradeExp;
        // A sum below the old value means the int addition wrapped, so experience is clamped at
        // Integer.MAX_VALUE.
        if (exp < villagerExp) exp = Integer.MAX_VALUE;
        setExp(exp);
        final int newLevel = getVillagerLevelFromExp();
        if (newLevel > oldLevel) {
            noUpdateTrade = false;
            oldLevel++;
            while (oldLevel <= newLevel) {
                villagerLevel = oldLevel;
                populateTradeData();
                oldLevel++;
            }
        } else noUpdateTrade = true;
        // Sent before noUpdateTrade is reset, so the packet type and tag contents follow the
        // choice made just above.
        notifyUpdateToClient(false);
        noUpdateTrade = false;
        doAddExp = false;
    }

    public void clearTrade() {
        setTradeIndex(-1);
    }

    /**
     * Keeps each registered profession whose trade table has at least one trade across all its
     * levels; professions with no table or only empty arrays are left out and so can never be
     * elected.
     */
    private void createTradeableProfessions() {
        if (TraderTileEntity.TRADEABLE_PROFESSIONS != null) return;

        TraderTileEntity.TRADEABLE_PROFESSIONS = new HashMap<>();

        for (final VillagerProfession prof : ForgeRegistries.PROFESSIONS.getValues()) {
            final Int2ObjectMap<VillagerTrades.ITrade[]> map = VillagerTrades.field_221239_a.get(prof);

            if (map == null)
                continue;

            int professionTrades = 0;
            for (final int key : map.keySet()) {
                final VillagerTrades.ITrade[] trades = map.get(key);
                if (trades != null && trades.length != 0) professionTrades += trades.length;
            }
            if (professionTrades > 0) TraderTileEntity.TRADEABLE_PROFESSIONS.put(prof, map);
        }

        TraderTileEntity.LOG.info("Profession to have trades... {}",
                TraderTileEntity.TRADEABLE_PROFESSIONS.keySet().toString());
    }

    /**
     * Builds an entity of the stored kind, placed at the block's centre raised by yOffset blocks,
     * carrying the stored data, offers, and the items from slots 3 to 10 in its own slots 0 to 7.
     * It is not added to the world here.
     */
    public AbstractVillagerEntity createVillagerEntity(final int yOffset) {
        assert field_145850_b != null;
        final AbstractVillagerEntity entity;
        if (isRegularVillager)
            entity = new VillagerEntity(EntityType.field_200756_av, field_145850_b);
        else
            entity = new WanderingTraderEntity(EntityType.field_220351_aK, field_145850_b);

        final double x = field_174879_c.func_177958_n() + 0.5D;
        final double y = field_174879_c.func_177956_o() + 0.5D + yOffset;
        final double z = field_174879_c.func_177952_p() + 0.5D;
        entity.func_70107_b(x, y, z);

        if (isRegularVillager) {
            assert entity instanceof VillagerEntity;
            // The level comes from experience, not from villagerLevel, so the entity's level
            // always matches its experience thresholds.
            final VillagerData data = new VillagerData(villagerType, villagerProfession, getVillagerLevelFromExp());
            ((VillagerEntity)entity).func_213753_a(data);
            // Raises the stored experience itself, not only the value given to the entity, so a
            // freshly made villager leaves here with at least 1.
            if (villagerExp <= 0) villagerExp = 1;
            ((VillagerEntity)entity).func_213761_t(villagerExp);
            ((VillagerEntity)entity).func_213768_b(villagerOffers);
        } else {
            // A wandering trader gets its offers copied into the list it already holds, replacing
            // that list's contents.
            final MerchantOffers offers = entity.func_213706_dY();
            offers.clear();
            offers.addAll(villagerOffers);
        }
        final Inventory inventory = entity.func_213715_ed();
        for (int i = 3; i < 11; i++) {
            final ItemStack stack = func_70301_a(i);

            if (!stack.func_190926_b())
                inventory.func_70299_a(i - 3, stack);
        }

        return entity;
    }

    /**
     * Runs one two-item trade: it walks the matching slots for each purchase stack, queues emptied
     * slots and notes the slot that keeps a remainder, and only mutates anything once both needs
     * are met and the output fits in slot 2. Example: need 10 of A with slots holding 4 then 8;
     * the first slot is queued and the need drops to 6; the second has 2 left over, so 6 are later
     * taken from it.
     */
    private void doDoubleOffer() {
        final Collection<Integer> slotsA = stackMap.get(cachedOfferA);
        final Collection<Integer> slotsB = stackMap.get(cachedOfferB);
        // Returns early only when neither stack has a matching slot; if just one is missing its
        // loop finds nothing and the trade is skipped at the met check.
        if (slotsA.isEmpty() && slotsB.isEmpty()) return;

        int consumeA = cachedOfferA.func_190916_E();
        int consumeB = cachedOfferB.func_190916_E();
        final List<Integer> pendingToRemove = new ArrayList<>();
        ItemStack sellStack = func_70301_a(2);
        boolean metA = false;
        boolean metB = false;

        int decrSlotA = -1;
        int decrSlotB = -1;

        for (final Integer index : slotsA) {
            final ItemStack stack = func_70301_a(index);
            final int current = stack.func_190916_E();
            if (current <= consumeA) pendingToRemove.add(index);
            final int decr = consumeA - current;
            if (decr > 0) consumeA = decr;
            else {
                metA = true;
                if (decr < 0) decrSlotA = index;
                break;
            }
        }

        for (final Integer index : slotsB) {
            final ItemStack stack = func_70301_a(index);
            final int current = stack.func_190916_E();
            if (current <= consumeB) pendingToRemove.add(index);
            final int decr = consumeB - current;
            if (decr > 0) consumeB = decr;
            else {
                metB = true;
                if (decr < 0) decrSlotB = index;
                break;
            }
        }

        if (metA && metB) {
            if (!isPuttableInSellSlot()) return;
            final int sellCur = sellStack.func_190916_E() + cachedSell.func_190916_E();
            final int sellMax = sellStack.func_77976_d();
            // The trade is refused when the combined output count would exceed slot 2's maximum
            // stack size, so output never splits across slots.
            if (sellCur > sellMax) return;

            for (final Integer rIndex : pendingToRemove)
                func_70304_b(rIndex);
            if (consumeA > 0) func_70298_a(decrSlotA, consumeA);
            if (consumeB > 0) func_70298_a(decrSlotB, consumeB);
            // An empty output slot receives a copy of the cached sell stack, so the offer's own
            // stack is never placed in the inventory.
            if (sellStack.func_190926_b()) {
                sellStack = cachedSell.func_77946_l();
                func_70299_a(2, sellStack);
            } else
                sellStack.func_190920_e(sellCur);
            addExp();
            func_70296_d();
            return;
        }
    }

    /**
     * Single-purchase version of doDoubleOffer, with the same slot walk, output-fit checks and
     * consume-then-output order; it also serves offers whose two purchase stacks were merged in
     * updateOfferCache.
     */
    private void doSingleOffer() {
        final Collection<Integer> slotsA = stackMap.get(cachedOfferA);
        if (slotsA.isEmpty()) return;

        int consumeA = cachedOfferA.func_190916_E();
        final List<Integer> pendingToRemove = new ArrayList<>();
        ItemStack sellStack = func_70301_a(2);
        boolean metA = false;

        int decrSlotA = -1;

        for (final Integer index : slotsA) {
            final ItemStack stack = func_70301_a(index);
            final int current = stack.func_190916_E();
            if (current <= consumeA) pendingToRemove.add(index);
            final int decr = consumeA - current;
            if (decr > 0) consumeA = decr;
            else {
                metA = true;
                if (decr < 0) decrSlotA = index;
                break;
            }
        }

        if (!metA) return;
        if (!isPuttableInSellSlot()) return;
        final int sellCur = sellStack.func_190916_E() + cachedSell.func_190916_E();
        final int sellMax = sellStack.func_77976_d();
        if (sellCur > sellMax) return;

        for (final Integer rIndex : pendingToRemove)
            func_70304_b(rIndex);
        if (consumeA > 0) func_70298_a(decrSlotA, consumeA);
        if (sellStack.func_190926_b()) {
            sellStack = cachedSell.func_77946_l();
            func_70299_a(2, sellStack);
        } else
            sellStack.func_190920_e(sellCur);
        addExp();
        func_70296_d();
    }

    public int getExp() {
        return villagerExp;
    }

    private IItemHandlerModifiable getItemHandler() {
        return itemHandler;
    }

    /**
     * Returns null for -1 or any index outside the current offer list, which updateOfferCache
     * treats as no trade.
     */
    public MerchantOffer getCurrentOffer() {
        final int countOffers = villagerOffers.size();
        if (tradeIndex >= 0 && tradeIndex < countOffers)
            return villagerOffers.get(tradeIndex);
        return null;
    }

    public int getTradeIndex() {
        return tradeIndex;
    }

    public IInventory getTradeInventory() {
        return inv;
    }

    /**
     * Experience still needed for the next level. Example: exp 40 is below 70, so 70 - 40 = 30 is
     * returned. Wandering traders and experience of 250 or more give 0.
     */
    public int getVillagerLeftToNextLevel() {
        if (!isRegularVillager) return 0;
        final int nextBase;
        if (villagerExp < 10) nextBase = 10; else if (villagerExp < 70) nextBase = 70;
        else if (villagerExp < 150) nextBase = 150;
        else if (villagerExp < 250) nextBase = 250;
        else nextBase = 0;
        if (nextBase == 0) return 0;
        return nextBase - villagerExp;
    }

    /**
     * Thresholds 10, 70, 150 and 250 each add one level to a base of 1, so exp 150 gives 4 and exp
     * 250 or more gives 5. It also stores the result in villagerLevel; wandering traders get 0 and
     * villagerLevel is left untouched.
     */
    public int getVillagerLevelFromExp() {
        if (!isRegularVillager) return 0;
        int level = 1;
        if (villagerExp >= 10) level++;
        if (villagerExp >= 70) level++;
        if (villagerExp >= 150) level++;
        if (villagerExp >= 250) level++;
        villagerLevel = level;
        return level;
    }

    /**
     * A slot stack matches a purchase stack when offered.func_185136_b(check) passes and their
     * tags are either both absent or equal; an empty stack counts as having no tag.
     */
    private static boolean isItemStackAppropriate(final ItemStack check, final ItemStack offered) {
        final CompoundNBT tagCheck = check.func_190926_b() ? null : check.func_77978_p();
        final CompoundNBT tagOffered = offered.func_190926_b() ? null : offered.func_77978_p();

        if (!offered.func_185136_b(check)) return false;
        if (tagCheck == null && tagOffered == null) return true;
        if (tagCheck == null || tagOffered == null) return false;
        return tagOffered.equals(tagCheck);
    }

    /**
     * Slot 2 accepts output when it is empty, or when its stack passes func_179545_c and
     * func_77970_a against the cached sell stack and its own func_77985_e check.
     */
    private boolean isPuttableInSellSlot() {
        final ItemStack sellStack = func_70301_a(2);
        if (sellStack.func_190926_b()) return true;
        if (!ItemStack.func_179545_c(sellStack, cachedSell)) return false;
        if (!sellStack.func_77985_e()) return false;
        return ItemStack.func_77970_a(sellStack, cachedSell);
    }

    /**
     * Picks a profession uniformly at random from the tradeable table; an empty table would make
     * Random.nextInt throw IllegalArgumentException.
     */
    private VillagerProfession electProfession() {
        final Set<VillagerProfession> profs = TraderTileEntity.TRADEABLE_PROFESSIONS.keySet();
        final Object[] profsArray = profs.toArray();
        final int randomIndex = rand.nextInt(profsArray.length);
        return (VillagerProfession)profsArray[randomIndex];
    }

    /**
     * Wandering traders always pass; a regular villager passes only if its profession has trades
     * in the shared table.
     */
    private boolean isValidProfession() {
        if (!isRegularVillager) return true;

        if (villagerProfession == null) return false;
        return TraderTileEntity.TRADEABLE_PROFESSIONS.containsKey(villagerProfession);
    }

    /**
     * Runs once per server-side load through oneshot(). If the stored profession has no trades, it
     * picks a villager type from the biome at this position and a random tradeable profession,
     * then rebuilds the offers tier by tier from 1 up to the stored level.
     */
    private void initializeServerSideVillager() {
        if (isValidProfession()) return;

        if (isRegularVillager) {
            assert field_145850_b != null;
            final BlockPos pos = func_174877_v();
            final Optional<RegistryKey<Biome>> biome = field_145850_b.func_242406_i(pos); // getBiomeKey
            villagerType = VillagerType.func_242371_a(biome);
            villagerProfession = electProfession();
        }

        villagerOffers.clear();
        if (!isRegularVillager) populateTradeData(); else {
            final int currentLevel = villagerLevel;
            villagerLevel = 1;
            while (villagerLevel <= currentLevel) {
                populateTradeData();
                villagerLevel++;
            }
            // Restores the stored level after the loop has moved it one past.
            villagerLevel = currentLevel;
        }
    }

    /**
     * Builds the update packet once and sends it to every player in this world when forced;
     * otherwise it sends only to players whose open container is a TraderContainer. Clients do
     * nothing here.
     */
    public void notifyUpdateToClient(final boolean force) {
        if (!(field_145850_b instanceof ServerWorld)) return;
        final List<ServerPlayerEntity> players = ((ServerWorld)field_145850_b).func_217369_A();
        final SUpdateTileEntityPacket packet = func_189518_D_();
        for (final ServerPlayerEntity player : players) {
            if (!force && !(player.field_71070_bA instanceof TraderContainer)) continue;
            player.field_71135_a.func_147359_a(packet);
        }
    }

    /**
     * Runs its body only once per loaded instance and only after a world is attached; on a server
     * it repairs missing profession data and then pushes a full update to all players in the
     * world.
     */
    public void oneshot() {
        if (!oneshot || field_145850_b == null) return;
        oneshot = false;
        if (!(field_145850_b instanceof ServerWorld)) return;

        initializeServerSideVillager();
        notifyUpdateToClient(true);
    }

    /**
     * Regular villagers draw up to 2 offers from the table of their current level; wandering
     * traders draw up to 5 from tier 1 and up to 1 from tier 2. New offers are appended to
     * villagerOffers.
     */
    private void populateTradeData() {
        final Int2ObjectMap<VillagerTrades.ITrade[]> tradeList;
        if (isRegularVillager) tradeList = VillagerTrades.field_221239_a.get(villagerProfession); else
            tradeList = VillagerTrades.field_221240_b;

        if (tradeList == null || tradeList.isEmpty()) return;

        VillagerTrades.ITrade[] trades;
        VillagerTrades.ITrade[] tradeOfLevel;

        if (isRegularVillager) {
            tradeOfLevel = tradeList.get(villagerLevel);
            if (tradeOfLevel != null && tradeOfLevel.length > 0)
                populateTradeEntries(tradeOfLevel, 2);
        } else {
            trades = tradeList.get(1);
            if (trades != null && trades.length > 0)
                populateTradeEntries(trades, 5);

            trades = tradeList.get(2);
            populateTradeEntries(trades, 1);
        }
    }

    /**
     * Takes addCount distinct random entries when more are available, otherwise all of them.
     * Example: 6 trades and addCount 2 draw random indexes until two different ones are found.
     * Each chosen trade is built against a dummy entity whose villager data mirrors this block,
     * and null results are skipped.
     */
    private void populateTradeEntries(final VillagerTrades.ITrade[] adds, final int addCount) {
        final Set<Integer> set = Sets.newHashSet();
        if (adds.length > addCount)
            while (set.size() < addCount) {
                final int rnd = rand.nextInt(adds.length);
                set.add(rnd);
            }
        else
            for (int i = 0; i < adds.length; i++) set.add(i);

        final Entity dummy = new VillagerDataEntity(field_145850_b);

        for (final Integer index : set) {
            final VillagerTrades.ITrade trade = adds[index];
            final MerchantOffer merchantOffer = trade.func_221182_a(dummy, rand);
            if (merchantOffer != null) villagerOffers.add(merchantOffer);
        }
    }

    /**
     * Rescans every slot except 2 and files each matching slot under cachedOfferA, or under
     * cachedOfferB only when it does not match A. With no selected trade the map is left empty.
     */
    private void rebuildBuyableItemStackMap() {
        if (!invalidateStackMap) return;
        invalidateStackMap = false;

        stackMap.clear();
        if (cachedOfferA == null) return;

        for (int i = 0; i < 11; i++) {
            if (i == 2) continue;
            final ItemStack stack = func_70301_a(i);
            if (!stack.func_190926_b()) {
                if (TraderTileEntity.isItemStackAppropriate(stack, cachedOfferA)) stackMap.put(cachedOfferA, i); else if
                    (TraderTileEntity.isItemStackAppropriate(stack, cachedOfferB)) stackMap.put(cachedOfferB, i);
            }
        }
    }

    /**
     * Reads what writeMetadatas stores. A missing "Rglr" key means a regular villager; an unknown
     * profession falls back to the default; wandering traders get null type and profession, exp 1
     * and level 0. The inventory is replaced only when the tag has "Items", so client update tags
     * leave it untouched.
     */
    public void readMetadatas(final CompoundNBT compound) {
        if (compound.func_74764_b("Rglr"))
            isRegularVillager = compound.func_74767_n("Rglr");
        else
            isRegularVillager = true;

        if (isRegularVillager) {
            final String typeName = compound.func_74779_i("Type");
            villagerType = Registry.field_218369_K.func_82594_a(new ResourceLocation(typeName));
            final String profName = compound.func_74779_i("Prof");
            villagerProfession = ForgeRegistries.PROFESSIONS.getValue(new ResourceLocation(profName));
            if (villagerProfession == null) villagerProfession = VillagerProfession.field_221151_a;
            villagerExp = compound.func_74762_e("Exp");
            villagerLevel = getVillagerLevelFromExp();
        } else {
            villagerType = null;
            villagerProfession = null;
            villagerExp = 1;
            villagerLevel = 0;
        }

        final CompoundNBT offersTag = compound.func_74775_l("Ofer");
        villagerOffers = new MerchantOffers(offersTag);

        if (compound.func_74764_b("Items")) {
            final NonNullList<ItemStack> list = NonNullList
                    .func_191197_a(11, ItemStack.field_190927_a);
            ItemStackHelper.func_191283_b(compound, list);

            for (int i = 0; i < 11; i++) {
                final ItemStack item = list.get(i);
                inv.func_70299_a(i, item);
            }
        }

        // Resetting first keeps setTradeIndex from returning early when the stored index equals
        // the current one, so the offer cache and slot map are rebuilt from the freshly read
        // offers.
        tradeIndex = -1;
        setTradeIndex(compound.func_74765_d("Sel"));
    }

    /**
     * Rebuilds every offer with all values carried over except the fourth constructor argument,
     * which is set to 0.
     */
    private void resetOffers() {
        final MerchantOffers offers = new MerchantOffers();
        for (final MerchantOffer offer : villagerOffers) {
            offers.add(new MerchantOffer(offer.func_222218_a(), offer.func_222202_c(),
                    offer.func_222200_d(), 0, offer.func_222214_i(), offer.func_222210_n(),
                    offer.func_222211_m(), offer.func_225482_k() // getDemand
            ));
        }
        villagerOffers = offers;
    }

    /**
     * Stores the value and sends a trade-container update unless addExp is running, which sends
     * its own packet afterwards.
     */
    public void setExp(final int xpIn) {
        villagerExp = xpIn;
        if (!doAddExp) notifyUpdateToClient(false);
    }

    /**
     * Values below -1 become -1, and an unchanged index does nothing. Only a server world
     * refreshes the offer cache and rescans slots; a client just stores the index. An index past
     * the offer list leaves the caches cleared.
     */
    public void setTradeIndex(int newIndex) {
        if (newIndex < -1) newIndex = -1;
        if (tradeIndex == newIndex) return;
        tradeIndex = newIndex;
        if (field_145850_b instanceof ServerWorld) {
            updateOfferCache();
            invalidateStackMap = true;
            rebuildBuyableItemStackMap();
        }
    }

    /**
     * Called after every write to a slot. It first drops that slot's map entries whose purchase
     * stack no longer matches, collecting them before removal because the map cannot change while
     * it is iterated. It then files the slot under A and B separately, so here one slot may sit
     * under both keys; re-adding an existing pair has no effect in this set multimap.
     */
    private void updateCheckSlotsMap(final int checkIndex) {
        if (checkIndex == 2) return;
        final ItemStack stack = func_70301_a(checkIndex);

        final Multimap<ItemStack, Integer> queue = LinkedHashMultimap.create();

        for (final Map.Entry<ItemStack, Integer> entry : stackMap.entries()) {
            if (entry.getValue() != checkIndex) continue;
            final ItemStack offer = entry.getKey();
            if (!TraderTileEntity.isItemStackAppropriate(stack, offer))
                queue.put(entry.getKey(), entry.getValue());
        }

        for (final Map.Entry<ItemStack, Integer> entry : queue.entries())
            stackMap.remove(entry.getKey(), entry.getValue());

        final MerchantOffer offer = getCurrentOffer();
        if (offer == null || cachedOfferA == null) return;
        if (TraderTileEntity.isItemStackAppropriate(stack, cachedOfferA)) stackMap.put(cachedOfferA, checkIndex);
        if (TraderTileEntity.isItemStackAppropriate(stack, cachedOfferB)) stackMap.put(cachedOfferB, checkIndex);
    }

    /**
     * Caches the selected offer's purchase and sell stacks and its experience, and decides between
     * single and double mode. A lone second purchase stack is moved into A. Two stacks of the same
     * item are merged. Example: A of 5 and B of 3 of the same item become a copy of A with count
     * 8, and B becomes empty. When neither stack is present the mode is left as it was.
     */
    private void updateOfferCache() {
        final MerchantOffer offer = getCurrentOffer();

        if (offer == null) {
            cachedOfferA = null;
            cachedOfferB = null;
            cachedSell = null;
            tradeExp = 0;
            return;
        }

        cachedOfferA = offer.func_222218_a();
        cachedOfferB = offer.func_222202_c();
        cachedSell = offer.func_222200_d();
        tradeExp = offer.func_222221_q() /* getDoesGiveExp */ ? offer.func_222210_n() : 1;

        final boolean hasBuyStackA = !cachedOfferA.func_190926_b();
        final boolean hasBuyStackB = !cachedOfferB.func_190926_b();

        if (!hasBuyStackA && !hasBuyStackB) return;
        if (hasBuyStackB && !hasBuyStackA) {
            cachedOfferA = cachedOfferB;
            cachedOfferB = ItemStack.field_190927_a;
        }

        // The counts are briefly made equal so the func_77989_b comparison ignores quantity; B's
        // count is restored straight afterwards.
        if (hasBuyStackB) {
            final int bCount = cachedOfferB.func_190916_E();
            cachedOfferB.func_190920_e(cachedOfferA.func_190916_E());
            final boolean eq = ItemStack.func_77989_b(cachedOfferA, cachedOfferB);
            cachedOfferB.func_190920_e(bCount);
            if (eq) {
                // Copied before growing so the offer's own stack keeps its original count.
                cachedOfferA = cachedOfferA.func_77946_l();
                cachedOfferA.func_190917_f(cachedOfferB.func_190916_E());
                cachedOfferB = ItemStack.field_190927_a;
                doubleOfferMode = false;
            } else doubleOfferMode = true;
        } else
            doubleOfferMode = false;
    }

    /**
     * Writes the keys that readMetadatas expects; type, profession and experience are written only
     * for regular villagers. Client update tags pass false, so items are only written when the
     * block entity is saved.
     */
    public void writeMetadatas(final CompoundNBT compound, final boolean withItemstacks) {
        compound.func_74757_a("Rglr", isRegularVillager);

        if (isRegularVillager) {
            final ResourceLocation type = Registry.field_218369_K.func_177774_c(villagerType);
            final ResourceLocation prof = villagerProfession.getRegistryName();
            assert prof != null;
            compound.func_74778_a("Type", type.toString());
            compound.func_74778_a("Prof", prof.toString());
            compound.func_74768_a("Exp", villagerExp);
        }

        compound.func_218657_a("Ofer", villagerOffers.func_222199_a());
        compound.func_74777_a("Sel", (short)tradeIndex);
        if (withItemstacks) {
            final NonNullList<ItemStack> list = NonNullList
                    .func_191197_a(11, ItemStack.field_190927_a);

            for (int i = 0; i < 11; i++) {
                final ItemStack item = inv.func_70301_a(i);
                list.set(i, item);
            }

            ItemStackHelper.func_191282_a(compound, list);
        }
    }

    @Override
    public SUpdateTileEntityPacket func_189518_D_() {
        final CompoundNBT tag = func_189517_E_();
        return new SUpdateTileEntityPacket(field_174879_c, noUpdateTrade ? 2 : 1, tag);
    }

    @Override
    public CompoundNBT func_189517_E_() {
        final CompoundNBT compound = super.func_189517_E_();
        if (noUpdateTrade) compound.func_74768_a("Exp", villagerExp);
        else writeMetadatas(compound, false);
        return compound;
    }

    @Override
    public void func_230337_a_(final BlockState state, final CompoundNBT compound) {
        super.func_230337_a_(state, compound);
        readMetadatas(compound);
    }

    @Override
    public CompoundNBT func_189515_b(final CompoundNBT compound) {
        super.func_189515_b(compound);
        writeMetadatas(compound, true);
        return compound;
    }

    @Override
    public <T> LazyOptional<T> getCapability(final Capability<T> cap, final Direction side) {
        if (cap != CapabilityItemHandler.ITEM_HANDLER_CAPABILITY)
            return super.getCapability(cap, side);

        if (capabilityHandler == null)
            capabilityHandler = LazyOptional.of(this::getItemHandler);

        return capabilityHandler.cast();
    }

    @Override
    public void onDataPacket(final NetworkManager net, final SUpdateTileEntityPacket packet) {
        final int type = packet.func_148853_f();
        if (type != 1 && type != 2) return;
        final CompoundNBT tag = packet.func_148857_g();
        if (type == 1) {
            readMetadatas(tag);
            oneshot = true;
        } else {
            final int exp = tag.func_74762_e("Exp");
            setExp(exp);
        }
    }

    @Override
    public void func_73660_a() {
        createTradeableProfessions();
        oneshot();
        if (!(field_145850_b instanceof ServerWorld)) return;

        if (tradeIndex < 0) return;

        if (cachedOfferA == null) {
            updateOfferCache();
            // A selected index with no matching offer leaves the cache null, so nothing more
            // happens this tick.
            if (cachedOfferA == null) return;
            invalidateStackMap = true;
        }

        rebuildBuyableItemStackMap();

        final int needTicks;

        if (isRegularVillager) {
            final int level = getVillagerLevelFromExp();
            switch (level) {
            case 1:
                needTicks = 40;
                break;
            case 2:
                needTicks = 20;
                break;
            case 3:
                needTicks = 10;
                break;
            case 4:
                needTicks = 5;
                break;
            default:
                needTicks = 1;
                break;
            }
        } else
            needTicks = 5;

        // Example: at level 3 needTicks is 10, so a trade is tried only when the world's
        // func_82737_E value is a multiple of 10.
        if (field_145850_b.func_82737_E() % needTicks != 0) return;

        if (doubleOfferMode)
            doDoubleOffer();
        else
            doSingleOffer();
    }

    @Override
    public ITextComponent func_145748_c_() {
        return TraderTileEntity.GUI_TITLE;
    }

    @Override
    public Container createMenu(final int windowId, final PlayerInventory inventory, final PlayerEntity player) {
        return new TraderContainer(windowId, inventory, this);
    }

    @Override
    public boolean func_180462_a(final int index, final ItemStack itemStackIn,
            final Direction direction) {
        // Sided automation may insert into every slot except the output slot 2.
        return index != 2;
    }

    @Override
    public boolean func_180461_b(final int index, final ItemStack stack, final Direction direction) {
        // Sided automation may extract only from the output slot 2.
        return index == 2;
    }

    @Override
    public int[] func_180463_a(final Direction side) {
        final int[] faces = new int[11];
        for (int i = 0; i < 11; i++) faces[i] = i;
        return faces;
    }

    @Override
    public void func_174888_l() {
        inv.func_174888_l();
        stackMap.clear();
    }

    @Override
    public ItemStack func_70298_a(final int index, final int count) {
        final ItemStack stack = inv.func_70301_a(index);
        if (stack.func_190926_b()) return stack;
        final int currentCountStack = stack.func_190916_E();
        final ItemStack dividedStack = inv.func_70298_a(index, count);
        if (currentCountStack <= count) updateCheckSlotsMap(index);
        return dividedStack;
    }

    @Override
    public int func_70302_i_() {
        return 11;
    }

    @Override
    public ItemStack func_70301_a(final int index) {
        return inv.func_70301_a(index);
    }

    @Override
    public boolean func_191420_l() {
        return inv.func_191420_l();
    }

    @Override
    public boolean func_70300_a(final PlayerEntity player) {
        return true;
    }

    @Override
    public ItemStack func_70304_b(final int index) {
        // The slot map is refreshed only if something was actually removed.
        final ItemStack stack = inv.func_70304_b(index);
        if (!stack.func_190926_b())
            updateCheckSlotsMap(index);
        return stack;
    }

    @Override
    public void func_70299_a(final int index, final ItemStack stack) {
        inv.func_70299_a(index, stack);
        updateCheckSlotsMap(index);
    }

    /**
     * Item handler view of the same 11 slots: insertion goes into any slot but 2, extraction comes
     * only from 2, and writes pass through the block entity's own slot methods so the purchase map
     * stays current.
     */
    private class ItemHandler implements IItemHandlerModifiable {

        @Override
        public int getSlots() {
            return 11;
        }

        @Override
        public ItemStack getStackInSlot(final int slot) {
            return TraderTileEntity.this.func_70301_a(slot);
        }

        @Override
        public ItemStack insertItem(final int slot, final ItemStack stack, final boolean simulate) {
            // The output slot rejects insertion by returning the whole stack as the remainder.
            if (slot == 2) return stack;
            final ItemStack currentStack = getStackInSlot(slot);
            final ItemStack result;

            if (currentStack.func_190926_b()) {
                result = ItemStack.field_190927_a;
                if (!simulate) setStackInSlot(slot, stack);
                return result;
            }

            // The counts are briefly made equal so the func_77989_b comparison ignores quantity;
            // the incoming stack's count is restored right after.
            final int stackCount = stack.func_190916_E();
            stack.func_190920_e(currentStack.func_190916_E());
            final boolean eq = ItemStack.func_77989_b(currentStack, stack);
            stack.func_190920_e(stackCount);

            if (!eq) return stack;

            // Example: 60 in the slot, 10 inserted, maximum 64: the slot becomes 64 and a copy
            // with count 6 is returned as the remainder.
            final int maxCount = currentStack.func_77976_d();
            int newCount = currentStack.func_190916_E() + stack.func_190916_E();

            if (newCount <= maxCount)
                result = ItemStack.field_190927_a;
            else {
                result = stack.func_77946_l();
                result.func_190920_e(newCount - maxCount);
                newCount = maxCount;
            }

            if (!simulate) currentStack.func_190920_e(newCount);
            return result;
        }

        @Override
        public ItemStack extractItem(final int slot, int amount, final boolean simulate) {
            if (slot != 2 || amount <= 0) return ItemStack.field_190927_a;

            final ItemStack ext = getStackInSlot(slot);
            if (ext.func_190926_b()) return ItemStack.field_190927_a;
            final int maxCount = ext.func_77976_d();
            if (amount > maxCount) amount = maxCount;
            final int count = ext.func_190916_E();
            if (amount > count) amount = count;
            int newCount = count - amount;
            final ItemStack result = ext.func_77946_l();
            if (simulate) {
                if (newCount > 0)
                    result.func_190920_e(amount);
            } else {
                result.func_190920_e(amount);
                if (newCount > 0) ext.func_190920_e(newCount); else
                    TraderTileEntity.this.func_70304_b(slot);
            }
            return result;
        }

        @Override
        public int getSlotLimit(final int slot) {
            // Reports 64 for every slot, including the output slot.
            return 64;
        }

        @Override
        public boolean isItemValid(final int slot, final ItemStack stack) {
            return slot != 2;
        }

        @Override
        public void setStackInSlot(final int slot, final ItemStack stack) {
            TraderTileEntity.this.func_70299_a(slot, stack);
        }

    }

    /**
     * Minimal entity whose villager data always reflects this block's current type, profession and
     * level, read when asked, so trade factories in populateTradeEntries see the tier being
     * filled. It only serves as an argument to those factories, so its spawn packet and data hooks
     * do nothing.
     */
    private class VillagerDataEntity extends Entity implements IVillagerDataHolder {

        public VillagerDataEntity(final World world) {
            super(EntityType.field_200756_av, world);
        }

        @Override
        public IPacket<?> func_213297_N() {
            return null;
        }

        @Override
        public VillagerData func_213700_eh() {
            return new VillagerData(villagerType, villagerProfession, villagerLevel);
        }

        @Override
        protected void func_70037_a(final CompoundNBT compound) {
            // NOOP
        }

        @Override
        protected void func_70088_a() {
            // NOOP
        }

        @Override
        protected void func_213281_b(final CompoundNBT compound) {
            // NOOP
        }

    }

}
