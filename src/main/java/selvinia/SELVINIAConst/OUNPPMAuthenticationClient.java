package selvinia.SELVINIAConst;

import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import javax.swing.SwingUtilities;

import org.apache.commons.codec.binary.Base64;

/**
 * The licence-server client. It fetches the signed IP list, has OUNPPMIPAuthentication check it and
 * ask for a licence, then answers the server's keep-alive pings. While the server can't be reached
 * it shows the ConnectionLostPopup and tries again.
 */
public class OUNPPMAuthenticationClient implements Runnable
{
    public static boolean ServerFound = false;

    // PLACEHOLDER: the maker's licence-server key is not in this source. This X.509 RSA public key
    // stands in for it, and its private half is kept nowhere, so no IP list can be signed for it.
    private static final String SERVER_PUBLIC_KEY_BASE64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAz/48MaWI2g5qE43jXqk2Zysv1wS75r92X0EMAqODpeyPD6azB337raPoYmOHGk0s0DeE9Bh4CisCyU+xnEErcxR4o+11xQMqFz5HvO9dJJUc1MsX6nCsz3U7AClSGOZWA9rV0Ta2mwrH4HT3KkBBbL9NGB3H4KESOmHboE1+vORG1KnoP9hC+RFUL5KCgJNl0aFnFY0hkikgWx2p96crbOi3lVwfjLgG8yIt5uAdLCoyyJEjejTWglO7VxM2dWgsPmsDJOMJC6OQlwukeTAmRnxN6JM43/EiRPjFnWvFSLzmPlwTrwI3Ol7gBTkQSxuyAtfaILbeIrDuqneS3PmLRwIDAQAB";

    private static final int DEFAULT_PORT = 7012;
    private static final long RETRY_MILLIS = 5000;

    public static PublicKey getServerPublicKey()
    {
        try
        {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(SERVER_PUBLIC_KEY_BASE64)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the SHA256withRSA signature verifies over the list; false on a bad signature or any error.
     */
    public static boolean verifySignatureAuthenticityWithPublicKey(String dataBase64, String signatureBase64, PublicKey key)
    {
        try
        {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(Base64.decodeBase64(dataBase64));
            return signature.verify(Base64.decodeBase64(signatureBase64));
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public void run()
    {
        String host = System.getProperty("selvinia.license.host", OUNPPMIPAuthentication.getIP());
        int port = Integer.getInteger("selvinia.license.port", DEFAULT_PORT);
        Thread popup = null;
        while (OUNPPMIPAuthentication.keepalive)
        {
            try (Socket socket = new Socket(host, port);
                 BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                 BufferedWriter out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8)))
            {
                ServerFound = true;
                // The server sends the IP list's Base64 on one line and its signature's Base64 on the next
                OUNPPMIPAuthentication.setIPListDataBase64(in.readLine());
                OUNPPMIPAuthentication.setIPListSignatureBase64(in.readLine());
                OUNPPMIPAuthentication.decodeAndValidate(in, out);    // exits when the user can't be verified
                OUNPPMIPAuthentication.authenticated = true;
                OUNPPMIPAuthentication.clientSocketExited = false;
                closeConnectionLostPopup();
                OUNPPMIPAuthentication.KeepAlive(in, out);
            }
            catch (Exception e)
            {
                System.out.println("Licence server " + host + ":" + port + " not reachable... " + e.getMessage());
            }
            if (!OUNPPMIPAuthentication.keepalive)
            {
                break;
            }
            ServerFound = false;
            OUNPPMIPAuthentication.clientSocketExited = true;
            // One popup asks until the connection is back, however many retries that takes
            if (popup == null || !popup.isAlive())
            {
                popup = OUNPPMIPAuthentication.makeNewPopup();
                popup.start();
            }
            try
            {
                Thread.sleep(RETRY_MILLIS);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    // Closes an open "No Connection" dialog; the ConnectionLostPopup then sees the connection is back.
    static void closeConnectionLostPopup()
    {
        SwingUtilities.invokeLater(() ->
        {
            for (Window window : Window.getWindows())
            {
                if (window instanceof Dialog && "No Connection".equals(((Dialog) window).getTitle()))
                {
                    window.dispose();
                }
            }
        });
    }
}
