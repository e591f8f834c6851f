// The example: does the host's part (Mixin, then the entrypoints) and plays the game's part for each job. Run it with `mvn -q compile exec:exec`.
package host;

public final class ExampleHost {
	private ExampleHost() {}

	public static void main(String[] args) throws Exception {
		ClassLoader loader = MixinHost.newLoader();
		Thread.currentThread().setContextClassLoader(loader);
		loader.loadClass("host.game.Game").getMethod("main", String[].class).invoke(null, (Object) args);
	}
}
