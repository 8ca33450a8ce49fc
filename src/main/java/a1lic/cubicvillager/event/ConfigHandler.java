/*
 * Builds one Forge config spec and exposes the typed values it defines through COMMON, with
 * COMMON_SPEC as the spec that checks them. The static initializer runs Common's constructor
 * against a spec builder, so the two values it defines, a string and a bounded double, belong to
 * that spec. The two event listeners only log the file name when the config is loaded or reloaded.
 */
package a1lic.cubicvillager.event;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ModConfig;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * コンフィグレーション (コンフィグファイルの読み込みと設定値の変更)
 *
 */
public final class ConfigHandler {
    /** ロガー */
    private static final Logger LOGGER = LogManager.getLogger();

    /** コンフィグレーション設定値 */
    public static final ConfigHandler.Common COMMON;

    /** コンフィグレーションスペック */
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // configure passes the builder to Common's constructor, then builds the spec from
        // everything defined there, and returns both so the value holder and its spec stay
        // matched.
        final Pair<ConfigHandler.Common, ForgeConfigSpec> pair = builder.configure(ConfigHandler.Common::new);
        COMMON = pair.getLeft();
        COMMON_SPEC = pair.getRight();
    }

    /**
     * コンフィグレーション読み込み
     *
     * @param event コンフィグレーション読み込みイベント
     */
    @SubscribeEvent
    public static void loadConfigurations(final ModConfig.Loading event) {
        final ModConfig config = event.getConfig();
        // Only logs; the event's config object is used for nothing but its file name.
        ConfigHandler.LOGGER.info("load config from {}", config.getFileName());
    }

    /**
     * コンフィグレーションリロード
     *
     * @param event コンフィグレーションリロードイベント
     */
    @SubscribeEvent
    public static void reloadConfigurations(final ModConfig.Reloading event) {
        final ModConfig config = event.getConfig();
        // Same as the load listener: the reload event leads only to a log line.
        ConfigHandler.LOGGER.info("reload config from {}", config.getFileName());
    }

    /**
     * コンフィグレーション設定値
     */
    public static class Common {
        /** テスト値 */
        public final ForgeConfigSpec.ConfigValue<String> testConfigString;
        /** 範囲付きテスト値 */
        public final ForgeConfigSpec.DoubleValue rangedValue;

        /**
         * コンストラクタ
         *
         * @param builder コンフィグレーションスペックビルダー
         */
        Common(ForgeConfigSpec.Builder builder) {
            // Each comment and translation call applies to the next define call, so these pairs
            // must stay directly above the value they describe.
            builder.comment("Test Configuration Comment!");
            builder.translation("block.cubicvillager.cubic_villager");
            this.testConfigString = builder.define("TestConfigString", "Default...");
            builder.comment("Ranged Configuration!");
            builder.translation("item.cubicvillager.villager_wand");
            // Allowed range is -10 to 10; the default Math.PI, about 3.14, lies inside it.
            this.rangedValue = builder.defineInRange("RangedValue", Math.PI, -10d, 10d);
        }
    }
}
