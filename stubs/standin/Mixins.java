// Stand-in for Mixin's transformer: applies the mod's @Inject(at = @At("HEAD")) handlers to the stand-ins they target.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private record Handler(Object mixin, Method method) {}

    /** Handlers by "target class#method". */
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    private Mixins() {
    }

    /** Reads a mixin config (JSON: package, mixins) from the class path and keeps its HEAD handlers. */
    static void apply(String config) throws Exception {
        ClassLoader loader = Mixins.class.getClassLoader();
        JsonObject json;
        try (InputStream in = loader.getResourceAsStream(config)) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement name : json.getAsJsonArray("mixins")) {
            Class<?> mixin = Class.forName(json.get("package").getAsString() + "." + name.getAsString(), true, loader);
            String target = target(mixin);
            var constructor = mixin.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object instance = constructor.newInstance();
            for (Method method : mixin.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                // Only injections whose first @At is HEAD are kept; Mixin also applies other
                // injection points.
                if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                method.setAccessible(true);
                for (String targetMethod : inject.method()) {
                    HANDLERS.computeIfAbsent(target + "#" + targetMethod, k -> new ArrayList<>()).add(new Handler(instance, method));
                }
            }
        }
    }

    /** @Mixin is kept in the class file only, so its target is read from the bytes. */
    private static String target(Class<?> mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        for (AnnotationNode a : node.invisibleAnnotations) {
            if (a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                // Only the first class in @Mixin's value is used; Mixin applies the mixin to every
                // listed target.
                return ((List<?>) a.values.get(a.values.indexOf("value") + 1)).stream()
                        .map(t -> ((Type) t).getClassName()).findFirst().orElseThrow();
            }
        }
        throw new IllegalStateException(mixin + " has no @Mixin target");
    }

    /** Runs each handler for the target's method with a cancellable callback; stops at the first that cancels. */
    public static <R> CallbackInfoReturnable<R> head(Object target, String method, Object... args) {
        // Made cancellable whatever the @Inject says, so cancel never throws as Mixin's does for
        // an injection not marked cancellable.
        CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true);
        Object[] withCallback = Arrays.copyOf(args, args.length + 1);
        withCallback[args.length] = cir;
        for (Handler h : HANDLERS.getOrDefault(target.getClass().getName() + "#" + method, List.of())) {
            try {
                h.method().invoke(h.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (cir.isCancelled()) break;
        }
        return cir;
    }
}
