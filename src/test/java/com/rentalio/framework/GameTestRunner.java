package com.rentalio.framework;

import com.parse.ParseTestReset;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs each test as in a new process: the program's static fields go back to the values they had
 * once their classes were loaded, and Parse is set up anew. Every test shares one sandbox, since the
 * native game library can be loaded by one class loader only.
 */
public class GameTestRunner extends RobolectricTestRunner {

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return Lifecycle.class;
	}

	public static class Lifecycle extends DefaultTestLifecycle {
		private static Map<Field, Object> initialStatics = null;

		@Override
		public void beforeTest(Method method) {
			if (initialStatics == null) {
				initialStatics = new LinkedHashMap<>();
				String probe = "com/rentalio/framework/game/GameApplication.class";
				String url = getClass().getClassLoader().getResource(probe).getPath();
				collect(new File(url.substring(0, url.length() - probe.length())), "");
			}
			super.beforeTest(method);
		}

		@Override
		public void afterTest(Method method) {
			super.afterTest(method);
			ParseTestReset.reset();
			if (initialStatics == null) return; // setup failed before the first test: its error stands
			try {
				for (Map.Entry<Field, Object> entry : initialStatics.entrySet()) {
					entry.getKey().set(null, entry.getValue());
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		private void collect(File dir, String pkg) {
			File[] files = dir.listFiles();
			if (files == null) return;
			for (File file : files) {
				String name = file.getName();
				if (file.isDirectory()) {
					collect(file, pkg + name + ".");
				} else if (name.endsWith(".class") && !name.startsWith("R$") && !name.equals("R.class")) {
					record(pkg + name.substring(0, name.length() - ".class".length()));
				}
			}
		}

		private void record(String className) {
			try {
				Class<?> cls = Class.forName(className, true, getClass().getClassLoader());
				for (Field field : cls.getDeclaredFields()) {
					int mods = field.getModifiers();
					if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !field.isSynthetic()) {
						field.setAccessible(true);
						initialStatics.put(field, field.get(null));
					}
				}
			} catch (Throwable e) {
				// a class that can't load here holds no state to reset
			}
		}
	}
}
