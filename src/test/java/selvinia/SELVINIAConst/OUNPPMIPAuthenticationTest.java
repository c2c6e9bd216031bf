/*
 * Tests the licence client's parts without a server: SHA256withRSA checks, the licence request
 * made from an IP list, the ping loop, the dongle-poller choice and the connection-lost popup.
 * Replies come from in-memory readers, and whatever is sent collects in one string writer per
 * test. The static flags these calls share are put back after each test.
 */
package selvinia.SELVINIAConst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.apache.commons.codec.binary.Base64;
import org.junit.After;
import org.junit.Test;

public class OUNPPMIPAuthenticationTest
{
    private final StringWriter sent = new StringWriter();
    /**
     * Being buffered, the asserted text shows only what the calls flushed.
     */
    private final BufferedWriter out = new BufferedWriter(this.sent);

    private static BufferedReader reply(String lines)
    {
        return new BufferedReader(new StringReader(lines));
    }

    @After
    public void resetState()
    {
        // Other tests and the client loop read these static flags, so each test starts with
        // keepalive on and the socket not marked as exited.
        OUNPPMIPAuthentication.keepalive = true;
        OUNPPMIPAuthentication.clientSocketExited = false;
    }

    @Test
    public void signatureCheck() throws Exception
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The signed data is an IP list of two regular-expression lines.
        byte[] list = "10\\.0\\.0\\..*\n.*".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(list);
        String signature = Base64.encodeBase64String(signer.sign());
        String listBase64 = Base64.encodeBase64String(list);

        assertTrue(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(listBase64, signature, pair.getPublic()));
        // Different data with the same signature must fail.
        assertFalse(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(Base64.encodeBase64String(".*".getBytes(StandardCharsets.UTF_8)), signature, pair.getPublic()));
        // A list signed by anyone but the licence server fails against its key
        assertFalse(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(listBase64, signature, OUNPPMAuthenticationClient.getServerPublicKey()));
    }

    @Test
    public void licenceRequestOnlyForAMatchingLine()
    {
        // From the first list only the matching second line goes out as the request and the reply
        // true accepts it; in the second list nothing matches, so No Connection is written and
        // false returned.
        assertTrue(OUNPPMIPAuthentication.isValidIPAddress("10\\.0\\.0\\.1\nlicensing\\..*", reply("true\n"), this.out));
        assertFalse(OUNPPMIPAuthentication.isValidIPAddress("10\\.0\\.0\\.1\nlicensing", reply("true\n"), this.out));
        assertEquals("licensing\\..*\nNo Connection\n", this.sent.toString());
    }

    @Test
    public void keepAliveAnswersPingsUntilDeadOrLost()
    {
        OUNPPMAuthenticationClient.ServerFound = true;
        // Pings are answered with pong; when the stream ends, KeepAlive returns and clears
        // ServerFound.
        OUNPPMIPAuthentication.KeepAlive(reply("ping\nhello\nping\n"), this.out);
        assertFalse(OUNPPMAuthenticationClient.ServerFound);     // lost at the end of the stream

        OUNPPMAuthenticationClient.ServerFound = true;
        OUNPPMIPAuthentication.keepalive = false;
        // With keepalive off the loop sends dead and returns, leaving ServerFound set; the two
        // calls together write two pongs and one dead.
        OUNPPMIPAuthentication.KeepAlive(reply("ping\nping\n"), this.out);
        assertEquals("pong\npong\ndead\n", this.sent.toString());
        assertTrue(OUNPPMAuthenticationClient.ServerFound);
    }

    @Test
    public void noDonglePollerForTheNetworkLicence()
    {
        // Serial -2 is the network licence, which needs no dongle poller.
        assertEquals(-2, SELVINIAConst.getSerialNumber());
        assertFalse(OUNPPMIPAuthentication.needAsyncHardwareDonglePoller());
    }

    /**
     * The timeout ends the test if the popup thread never finishes.
     */
    @Test(timeout = 20000)
    public void connectionLostPopupGoesAwayWhenTheConnectionIsBack() throws Exception
    {
        OUNPPMIPAuthentication.clientSocketExited = true;
        Thread popup = OUNPPMIPAuthentication.makeNewPopup();
        popup.start();
        // Waits, 50 ms at a time, until the popup's dialog is on screen.
        while (!noConnectionDialogShowing())
        {
            Thread.sleep(50);
        }
        // Clearing the flag marks the connection as back, so closing the dialog lets the popup
        // thread end, which join waits for.
        OUNPPMIPAuthentication.clientSocketExited = false;
        OUNPPMAuthenticationClient.closeConnectionLostPopup();
        popup.join();
        assertFalse(noConnectionDialogShowing());
    }

    /**
     * Also checks isShowing, as a disposed dialog can still be listed by Window.getWindows().
     */
    private static boolean noConnectionDialogShowing()
    {
        for (Window window : Window.getWindows())
        {
            if (window instanceof Dialog && "No Connection".equals(((Dialog) window).getTitle()) && window.isShowing())
            {
                return true;
            }
        }
        return false;
    }
}
