// The host's part of Fabric Loader's mixin work, for the example and the tests: it starts the real Mixin library on
// the mixin configs fabric.mod.json names, and defines the game, Fabric, mod and host.game classes through one
// class loader that passes each class's bytes through the Mixin transformer.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class MixinHost {
	/** Packages defined by the transforming loader; everything else comes from the parent. */
	private static final List<String> OWN = List.of("net.minecraft.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.lorlarex.", "host.game.");
	private static IMixinTransformer transformer;

	private MixinHost() {}

	/** Starts Mixin once, as a client, with the configs of fabric.mod.json. */
	public static synchronized IMixinTransformer transformer() {
		if (transformer != null) return transformer;
		MixinBootstrap.init();
		// The side is always CLIENT here, while Fabric Loader sets it from the environment it runs
		// in, client or server.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : modJson().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		Service.phase.accept(MixinEnvironment.Phase.DEFAULT);
		return transformer = Service.factory.createTransformer();
	}

	/** A new loader: each one has its own game, Fabric and mod statics. */
	public static ClassLoader newLoader() { return new Loader(transformer(), MixinHost.class.getClassLoader()); }

	public static JsonObject modJson() {
		try (InputStream in = MixinHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) { throw new IllegalStateException(e); }
	}

	private static final class Loader extends ClassLoader {
		private final IMixinTransformer transformer;

		Loader(IMixinTransformer transformer, ClassLoader parent) { super(parent); this.transformer = transformer; }

		@Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (OWN.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) return loaded;
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) throw new ClassNotFoundException(name);
					byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) { throw new ClassNotFoundException(name, e); }
			}
		}
	}

	/** The mixin service and global property service, found through META-INF/services; its state is static, as ServiceLoader makes one instance per interface. */
	public static final class Service extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
		private static final Map<String, Object> PROPERTIES = new HashMap<>();
		static IMixinTransformerFactory factory;
		static IConsumer<MixinEnvironment.Phase> phase;

		@Override public String getName() { return "TextureToMap example host"; }
		@Override public boolean isValid() { return true; }
		@Override public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory f) factory = f; super.offer(internal); }
		@Override public void wire(MixinEnvironment.Phase start, IConsumer<MixinEnvironment.Phase> phaseConsumer) { super.wire(start, phaseConsumer); phase = phaseConsumer; }
		@Override public IClassProvider getClassProvider() { return null; }
		@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
		@Override public ITransformerProvider getTransformerProvider() { return null; }
		@Override public IClassTracker getClassTracker() { return null; }
		@Override public IMixinAuditTrail getAuditTrail() { return null; }
		@Override public Collection<String> getPlatformAgents() { return List.of(); }
		@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
		@Override public InputStream getResourceAsStream(String name) { return MixinHost.class.getClassLoader().getResourceAsStream(name); }
		@Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

		@Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
		@Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
		/**
		 * runTransformers and the flags' meaning of transformed bytes are ignored here apart from
		 * the reader flags: the node is always read from the untransformed class bytes, whereas
		 * Mixin's bytecode provider contract lets true ask for transformed bytes.
		 */
		@Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
			try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) throw new ClassNotFoundException(name);
				ClassNode node = new ClassNode();
				new ClassReader(in).accept(node, readerFlags);
				return node;
			}
		}

		@Override public IPropertyKey resolveKey(String name) { return new Key(name); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name()); }
		@Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name(), value); }
		@SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(((Key) key).name(), fallback); }
		@Override public String getPropertyString(IPropertyKey key, String fallback) { Object value = PROPERTIES.get(((Key) key).name()); return value == null ? fallback : value.toString(); }

		private record Key(String name) implements IPropertyKey {}
	}
}
