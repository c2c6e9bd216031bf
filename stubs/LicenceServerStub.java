/*
 * STAND-IN licence server, for trying the program on this machine. It is not the real server and it
 * always refuses: the IP list it sends matches any host but is signed with a key pair made at start,
 * so the program's signature check fails, and any licence request is answered "false".
 * Run: java stubs/LicenceServerStub.java <port>   (listens on 127.0.0.1)
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

public class LicenceServerStub
{
    public static void main(String[] args) throws Exception
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        byte[] ipList = ".*".getBytes(StandardCharsets.UTF_8);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(pair.getPrivate());
        signature.update(ipList);
        String ipListBase64 = Base64.getEncoder().encodeToString(ipList);
        String signatureBase64 = Base64.getEncoder().encodeToString(signature.sign());

        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress()))
        {
            System.out.println("Stand-in licence server on 127.0.0.1:" + args[0]);
            while (true)
            {
                try (Socket client = server.accept();
                     BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                     PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8))
                {
                    out.println(ipListBase64);
                    out.println(signatureBase64);
                    // Every licence request is refused; the connection ends with the client
                    for (String line = in.readLine(); line != null; line = in.readLine())
                    {
                        System.out.println("Refusing: " + line);
                        out.println("false");
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Client ended: " + e.getMessage());
                }
            }
        }
    }
}
