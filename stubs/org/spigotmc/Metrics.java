// Stand-in for Spigot's Metrics: sends nothing.
package org.spigotmc;

import java.io.IOException;

public class Metrics {
	public Metrics() throws IOException {
	}

	public void start() {
	}
}
