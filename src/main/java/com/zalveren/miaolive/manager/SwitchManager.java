package com.zalveren.miaolive.manager;

import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.SwitchId;

import java.util.EnumMap;
import java.util.Map;

/**
 * The server's feature switches, among them the game centre's entry.
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();

    private GameCenterInfo gameCenterInfo;
    private final Map<SwitchId, BaseConfig> configs = new EnumMap<>(SwitchId.class);
    private BaseConfig tfGameConfig;

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    /** A switch's setting, or null while the switches give none. */
    public BaseConfig getConfig(SwitchId id) {
        return configs.get(id);
    }

    /** The switches the server gives (with the login); each is known by its name. */
    public void setConfigs(BaseConfig[] list) {
        for (BaseConfig config : list) {
            for (SwitchId id : SwitchId.values()) {
                if (id.name().equals(config.getName())) {
                    configs.put(id, config);
                }
            }
        }
    }

    /** A switch's link (its data), or "" while the switches give none. */
    public String getUrl(SwitchId id) {
        BaseConfig config = configs.get(id);
        return config != null && config.getData() != null ? config.getData() : "";
    }

    /** The TF game's setting, or null while the switches give none. */
    public BaseConfig getTfGameConfig() {
        return tfGameConfig;
    }

    /** The game centre's page and name, or null while the switches give none. */
    public GameCenterInfo getGameCenterInfo() {
        return gameCenterInfo;
    }
}
