// Starts the local stand-ins (Drive v2 API, error-report receiver) in this JVM; main keeps them running.
// Clients need -Djdk.net.hosts.file=stubs/server/hosts and -Djavax.net.ssl.trustStore=target/standins/truststore.jks.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

public class StandIns {
	static HttpServer report, drive;

	// The flag is a system property so that a second class loader (another Robolectric sandbox) sees it too.
	public static synchronized void start() throws Exception {
		if (Boolean.getBoolean("standins.running")) {
			return;
		}
		report = ReportServer.start(Integer.getInteger("report.port", 80),
				new File(System.getProperty("report.dir", "target/reports")));
		drive = DriveServer.start(Integer.getInteger("drive.port", 443),
				new File(System.getProperty("drive.dir", "target/drive")),
				new File(System.getProperty("standins.dir", "target/standins")));
		System.setProperty("standins.running", "true");
	}

	public static synchronized void stop() {
		if (report != null) {
			report.stop(0);
			drive.stop(0);
			report = drive = null;
			System.clearProperty("standins.running");
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Stand-ins running: report receiver on port " + report.getAddress().getPort()
				+ ", Drive on port " + drive.getAddress().getPort());
	}
}
