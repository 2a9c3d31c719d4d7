// Starts the local stand-ins (Drive v2 API, error-report receiver) in this JVM; main keeps them running.
// Clients need -Djdk.net.hosts.file=stubs/server/hosts and -Djavax.net.ssl.trustStore=target/standins/truststore.jks.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

public class StandIns {
	// The servers are kept in the system properties, so that another class loader (another Robolectric
	// sandbox) sees them too and can stop them.
	static final String KEY = "standins.servers";

	public static synchronized void start() throws Exception {
		if (System.getProperties().get(KEY) != null) {
			return;
		}
		HttpServer report = ReportServer.start(Integer.getInteger("report.port", 80),
				new File(System.getProperty("report.dir", "target/reports")));
		HttpServer drive = DriveServer.start(Integer.getInteger("drive.port", 443),
				new File(System.getProperty("drive.dir", "target/drive")),
				new File(System.getProperty("standins.dir", "target/standins")), report);
		System.getProperties().put(KEY, new HttpServer[] {report, drive});
	}

	public static synchronized void stop() {
		HttpServer[] servers = (HttpServer[]) System.getProperties().remove(KEY);
		if (servers != null) {
			servers[0].stop(0);
			servers[1].stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		HttpServer[] servers = (HttpServer[]) System.getProperties().get(KEY);
		System.out.println("Stand-ins running: report receiver on port " + servers[0].getAddress().getPort()
				+ ", Drive on port " + servers[1].getAddress().getPort());
	}
}
