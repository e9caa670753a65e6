/*
 * Checks that NetworkDataService returns null when its HTTPS request gets no answer.
 */
package es.melvono.ahorcadoPeliculas.io;

import static org.junit.Assert.assertNull;

import com.obsavan.ahorcadoPeliculas.core.films.AllFilmsJSON;

import es.melvono.ahorcadoPeliculas.testing.App;

import java.net.ServerSocket;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkDataServiceTest {

    @Test
    public void aRequestWithNoAnswerGivesNull() throws Exception {
        // the request goes through a proxy on this machine where nothing listens
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The JVM's HTTPS proxy properties send the request to that closed port, so the connection
        // is refused.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            DataService<AllFilmsJSON> service = NetworkDataService.newInstance(RuntimeEnvironment.getApplication());
            // retrieve blocks, so it runs on its own thread while this thread drives the main
            // looper.
            FutureTask<AllFilmsJSON> retrieval = new FutureTask<>(service::retrieve);
            new Thread(retrieval).start();
            // Volley answers on the main thread
            for (int i = 0; i < 1000 && !retrieval.isDone(); i++) {
                App.idle();
                Thread.sleep(10);
            }
            assertNull(retrieval.get());
        } finally {
            // The proxy properties are cleared so that later tests connect directly.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
