/*
 * Calls the two mixin handlers directly through reflection and reads the mixin and mod JSON
 * resources. deathMessage builds a DamageTrackerMixin, sets its entity field and runs
 * modifyDeathMessage on a callback that holds "X died"; the returned text shows whether the
 * handler replaced it. The join test subclasses PlayerManagerMixin to capture broadcasts and calls
 * redirectJoinBroadcast with showJoinMessages on and then off.
 */
package com.brilalio.combatmod.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.brilalio.combatmod.TestHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1309;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_8792;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class MixinTest {
    static String deathMessage(class_1309 entity) throws Exception {
        DamageTrackerMixin mixin = new DamageTrackerMixin();
        // The handler reads the entity from field_5877, so it is set by hand on the new mixin
        // object.
        Field field = DamageTrackerMixin.class.getDeclaredField("field_5877");
        field.setAccessible(true);
        field.set(mixin, entity);
        Method handler = DamageTrackerMixin.class.getDeclaredMethod("modifyDeathMessage", CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // The callback is cancellable and starts out returning "X died", so getting the same text
        // back means the handler left the message alone.
        CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("method_5548", true, class_2561.method_43470("X died"));
        handler.invoke(mixin, cir);
        return cir.getReturnValue().getString();
    }

    static JsonObject json(String resource) {
        return JsonParser.parseReader(new InputStreamReader(MixinTest.class.getClassLoader().getResourceAsStream(resource))).getAsJsonObject();
    }

    @Test
    void vanillaDeathMessageIsEmptyForPlayersUnlessRuleOn() throws Exception {
        TestHost.run("join Ann");
        // While showVanillaDeathMessages is off a player's message becomes empty and a plain
        // living entity keeps it. Once the rule is on, players keep it too.
        assertEquals("", deathMessage(TestHost.player("Ann")));
        assertEquals("X died", deathMessage(new class_1309(TestHost.SERVER.getOverworld())));
        TestHost.run("gamerule showVanillaDeathMessages true");
        assertEquals("X died", deathMessage(TestHost.player("Ann")));
    }

    @Test
    void joinBroadcastFollowsShowJoinMessages() throws Exception {
        TestHost.run("join Bob");
        class_3222 bob = TestHost.player("Bob");
        List<String> sent = new ArrayList<>();
        // The anonymous subclass overrides method_43514 to record each message instead of sending
        // it, so what the redirect forwards through the mixin object can be seen.
        PlayerManagerMixin mixin = new PlayerManagerMixin() {
            @Override
            public void method_43514(class_2561 message, boolean overlay) {
                sent.add(message.getString());
            }
        };
        Method redirect = PlayerManagerMixin.class.getDeclaredMethod("redirectJoinBroadcast", class_3324.class, class_2561.class,
                boolean.class, class_2535.class, class_3222.class, class_8792.class);
        redirect.setAccessible(true);
        // The first call, with the rule on, forwards "Bob joined". After the rule is turned off
        // the second message is dropped, so only one message is recorded.
        redirect.invoke(mixin, TestHost.SERVER.method_3760(), class_2561.method_43470("Bob joined"), false, new class_2535(), bob, new class_8792());
        TestHost.run("gamerule showJoinMessages false");
        redirect.invoke(mixin, TestHost.SERVER.method_3760(), class_2561.method_43470("Bob again"), false, new class_2535(), bob, new class_8792());
        assertEquals(List.of("Bob joined"), sent);
    }

    @Test
    void mixinConfigListsBothMixinsWithRefmap() {
        JsonObject config = json("combatmod.mixins.json");
        // The JSON text is compared exactly, so DamageTrackerMixin must come before
        // PlayerManagerMixin.
        assertEquals("[\"DamageTrackerMixin\",\"PlayerManagerMixin\"]", config.get("mixins").toString());
        assertEquals("com.brilalio.combatmod.mixin", config.get("package").getAsString());
        assertEquals("combatmod-refmap.json", config.get("refmap").getAsString());
        assertEquals("[\"combatmod.mixins.json\"]", json("fabric.mod.json").get("mixins").toString());
        // The refmap must map getDeathMessage in DamageTrackerMixin to method_5548 on class_1283
        // returning class_2561, the same method name the callback above is built with.
        assertEquals("Lnet/minecraft/class_1283;method_5548()Lnet/minecraft/class_2561;", json("combatmod-refmap.json").getAsJsonObject("mappings")
                .getAsJsonObject("com/brilalio/combatmod/mixin/DamageTrackerMixin").get("getDeathMessage").getAsString());
    }
}
