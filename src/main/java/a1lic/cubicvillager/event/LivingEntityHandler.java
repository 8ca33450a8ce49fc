/*
 * Tracks, for each server player, the meeting-point position last sent for each villager UUID, so
 * that MeetingPointMessage goes out only when something changed. Every 20 ticks per villager, the
 * tick handler compares the position in the villager's brain memory with the stored one for each
 * player in that world, then sends an update or a removal and updates the map to match. The death
 * handler sends a removal to players who had been told about the villager. A dimension change
 * empties the player's map. WorldHandler reads and prunes the same shared map.
 */
package a1lic.cubicvillager.event;

import a1lic.cubicvillager.network.MeetingPointMessage;
import a1lic.cubicvillager.tool.network.PacketTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.brain.Brain;
import net.minecraft.entity.ai.brain.memory.MemoryModuleType;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.GlobalPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * 生物ハンドラ
 *
 */
public final class LivingEntityHandler {
    /** Map - プレイヤーエンティティ (弱参照) - マップ - 村人エンティティ ID - 塊座標 */
    public static final Map<ServerPlayerEntity, Map<UUID, BlockPos>> SENT_MEETING_POINT_MAP = new WeakHashMap<>();

    /**
     * プレイヤー ワールド転送時処理
     *
     * @param event ディメンション変更イベント
     */
    @SubscribeEvent
    public static void onPlayerTransferred(final PlayerEvent.PlayerChangedDimensionEvent event) {
        // プレイヤー取得  プレイヤーに紐づくマップをクリアする
        final ServerPlayerEntity player = (ServerPlayerEntity)event.getEntity();
        // Uses get rather than computeIfAbsent, so no map is created here. Once the map is
        // cleared, the next tick in the new world finds nothing recorded as sent and resends every
        // meeting point there.
        final Map<UUID, BlockPos> map = LivingEntityHandler.SENT_MEETING_POINT_MAP.get(player);
        if (map != null) {
            map.clear();
        }
    }

    /**
     * 村人 死亡時処理
     *
     * @param event 生物死亡イベント
     */
    @SubscribeEvent
    public static void onVillagerDeath(final LivingDeathEvent event) {
        final Entity entity = event.getEntity();
        // Skips every non-villager and every villager whose world is not a ServerWorld, so
        // client-side copies never send packets.
        if (!(entity instanceof VillagerEntity) || !(entity.field_70170_p instanceof ServerWorld)) {
            return;
        }
        final VillagerEntity villager = (VillagerEntity)entity;
        // 死んだ村人のワールドオブジェクト
        ServerWorld serverWorld = (ServerWorld)villager.field_70170_p;
        // サーバーワールド 参加プレイヤー取得
        final List<ServerPlayerEntity> players = serverWorld.func_217369_A();
        // プレイヤーリスト ループ
        for (ServerPlayerEntity player : players) {
            // プレイヤーに紐づく村人エンティティの塊座標マップを取得する
            final Map<UUID, BlockPos> map = LivingEntityHandler.SENT_MEETING_POINT_MAP.computeIfAbsent(player, key -> new HashMap<>());
            // マップ - 既にメッセージ送信されていなければ消す必要なし
            final UUID id = villager.func_110124_au();
            // computeIfAbsent above gives players with no map an empty one, so they also land here
            // and receive nothing.
            if (!map.containsKey(id)) {
                continue;
            }
            // The entry is removed before the removal message is sent, so the map and the client
            // stay in step.
            map.remove(id);
            // プレイヤーにおいて - 今回の村人エンティティIDに紐づく塊座標が存在しないことを送信する
            final PacketDistributor.PacketTarget tgt = PacketDistributor.PLAYER.with(() -> player);
            // Uses the same (id, null, true) form that onVillagerTick sends when a meeting point
            // disappears.
            PacketTool.CHANNEL.send(tgt, new MeetingPointMessage(id, null, true));
        }
    }

    /**
     * 村人 ティック処理
     *
     * @param event 生物毎フレーム更新イベント
     */
    @SubscribeEvent
    public static void onVillagerTick(final LivingEvent.LivingUpdateEvent event) {
        final Entity entity = event.getEntity();
        // Same server-side villager filter as in onVillagerDeath.
        if (!(entity instanceof VillagerEntity) || !(entity.field_70170_p instanceof ServerWorld)) {
            return;
        }
        // Entity ID + ティック値 -> 20ティックごとに処理する
        final int drift = (entity.func_145782_y() + entity.field_70173_aa) % 20;
        if (drift != 0) {
            return;
        }
        final VillagerEntity villager = (VillagerEntity)entity;
        // Dead villagers are skipped; their removal is handled by onVillagerDeath.
        if (!villager.func_70089_S()) {
            // 生存チェック
            return;
        }
        // ブレインオブジェクト取得
        final Brain<VillagerEntity> brain = villager.func_213375_cj();
        // 集合場所の塊座標を保持 nullは塊座標を持たないことを表す
        BlockPos pos = null;
        // An empty Optional leaves pos null, which the loop below treats as having no meeting
        // point.
        final Optional<GlobalPos> optionalPos = brain.func_218207_c(MemoryModuleType.field_220943_d);
        if (optionalPos.isPresent()) {
            final GlobalPos globalPos = optionalPos.get();
            // 塊座標を取得する
            pos = globalPos.func_218180_b();
        }
        // プレイヤーリスト - ワールドオブジェクトから取得
        final ServerWorld serverWorld = (ServerWorld)villager.field_70170_p;
        // Only players in the villager's own world are considered; players in other worlds are
        // neither told nor recorded.
        final List<ServerPlayerEntity> players = serverWorld.func_217369_A();
        // プレイヤーリスト ループ
        for (ServerPlayerEntity player : players) {
            // プレイヤーに紐づく村人エンティティの塊座標マップを取得する
            final Map<UUID, BlockPos> map = LivingEntityHandler.SENT_MEETING_POINT_MAP.computeIfAbsent(player, key -> new HashMap<>());
            // マップ - 今回メッセージ送信が必要か否かを判定する
            final UUID id = villager.func_110124_au();
            // A null posSent means nothing is recorded as sent for this villager.
            final BlockPos posSent = map.get(id);
            // If pos and posSent are both null, this check fails, but neither branch below sends
            // anything, so nothing happens.
            if (posSent != null && posSent.equals(pos)) {
                // 当該エンティティの塊座標が送信済みと一致した場合はメッセージ送信不要として次へ進む
                continue;
            }

            // メッセージ送信必要
            final PacketDistributor.PacketTarget tgt = PacketDistributor.PLAYER.with(() -> player);
            // Cases: pos null and posSent (1,2,3) sends a removal; pos (1,2,3) and posSent null,
            // or a different posSent, records pos and sends it with flag false.
            if (pos != null) {
                // 塊座標がnullでない場合 この村人エンティティは塊を持っている
                // マップ - 当該プレイヤーにおいて塊座標を今回のものに上書き/追加する
                map.put(id, pos);
                // メッセージオブジェクト - 村人エンティティID 塊座標
                final MeetingPointMessage msg = new MeetingPointMessage(id, pos, false);
                // プレイヤーにおいて - メッセージを送信する
                PacketTool.CHANNEL.send(tgt, msg);
            } else if (posSent != null) {
                // 塊がnullで送信済みデータが非nullの場合、塊の消滅を表す転送データを送る
                map.remove(id);
                // 塊座標はnull
                final MeetingPointMessage msg = new MeetingPointMessage(id, null, true);
                // プレイヤーにおいて - メッセージを送信する
                PacketTool.CHANNEL.send(tgt, msg);
            }
        }
    }
}
