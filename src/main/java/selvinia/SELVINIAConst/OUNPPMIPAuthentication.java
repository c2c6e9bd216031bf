/*
 * Decides at startup whether this client may run: it checks a signed, Base64-encoded list of host
 * patterns, matches the fixed host name against each pattern, and asks the server over the given
 * reader and writer whether a license is free. Any failure ends the process. The two setters must
 * be called before decodeAndValidate, which reads the static fields they fill. KeepAlive then
 * answers the server's pings until keepalive is cleared. ConnectionLostPopup keeps offering
 * save-or-exit for as long as clientSocketExited stays true.
 */
package selvinia.SELVINIAConst;

import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import selvinia.SELVINIAApp;

import org.apache.commons.codec.binary.Base64;

public class OUNPPMIPAuthentication {
    /**
     * Cleared when the server refuses a license, so the next "ping" in KeepAlive gets "dead" and
     * that loop stops.
     */
    public static boolean keepalive = true;
    /**
     * Set when a license is refused; ConnectionLostPopup loops only while this is true.
     */
    public static boolean clientSocketExited = false;
    public static boolean authenticated = false;
    private static String IPListDataBase64;
    private static String IPListSignatureBase64;

    public static void setIPListDataBase64(String IPListDataBase64in){
        IPListDataBase64 = IPListDataBase64in;
    }

    public static void setIPListSignatureBase64(String IPListSignatureBase64in){
        IPListSignatureBase64 = IPListSignatureBase64in;
    }

    public static void decodeAndValidate(BufferedReader in, BufferedWriter out){
        String validIPs = null;
        boolean verified = false;
        //Verify the signature with the public key
        if(OUNPPMAuthenticationClient.verifySignatureAuthenticityWithPublicKey(IPListDataBase64, IPListSignatureBase64, OUNPPMAuthenticationClient.getServerPublicKey())){
            byte[] IPListBytes = Base64.decodeBase64(IPListDataBase64);
            try {
                validIPs = new String(IPListBytes, "UTF8");
                verified = isValidIPAddress(validIPs, in, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            System.out.println("Failed to verify signature on IPList");
        }

        if(!verified){
            System.out.println("User could not be verified. Terminating...");
            JOptionPane.showMessageDialog(null, "User could not be verified. Terminating...");
            System.exit(0);
        }
    }

    public static void KeepAlive(BufferedReader in, BufferedWriter out){
        // The loop runs only when the serial number is -2; needAsyncHardwareDonglePoller applies
        // the opposite of this test.
        boolean temp = SELVINIAConst.getSerialNumber() == -2;
        while(temp)
        {
            String s = null;
            try{
                // At end of stream readLine gives null, so s.equals throws; the catch then marks
                // the server as not found and leaves the loop. Lines other than "ping" get no
                // reply.
                s = in.readLine();
                if(s.equals("ping")) {
                    if(!keepalive) {
                        out.write("dead\n");
                        temp = false;
                    }
                    else out.write("pong\n");
                    out.flush();
                }
            } catch(Exception except){
                OUNPPMAuthenticationClient.ServerFound = false;
                break;
            }
        }
    }

    public static String getIP(){
        return "licensing.server.example";
    }

    public static boolean needAsyncHardwareDonglePoller(){
        if(SELVINIAConst.getSerialNumber() == -2) return false;
        else return true;
    }

    /**
     * Each line of reg is compiled as a regex and must match the whole of getIP(). A matching line
     * is sent to the server and one reply is read. "true" returns true. "false" shows the
     * no-license dialog, sets the flags, closes the main window and goes on to the next lines. If
     * no line yields "true", "No Connection" is written and false is returned.
     */
    public static boolean isValidIPAddress(String reg, BufferedReader in, BufferedWriter out)
    {
        String IP = "";
        Scanner scanner = new Scanner(reg);
        while (scanner.hasNextLine())
        {
            IP = scanner.nextLine();
            // This line sits outside the try, so a line that is not a valid regex throws up into
            // decodeAndValidate's catch, which ends in exit.
            Pattern p = Pattern.compile(IP);
            String ip = getIP();
            if(ip == null) return false;
            Matcher m = p.matcher(ip);
            System.out.println("Boolean for IP match: "+m.matches());
            if(m.matches()){
                try {
                    out.write(IP + "\n");
                    out.flush();
                    // A null reply throws and is printed, and the loop moves on; any other reply
                    // besides "true" or "false" is skipped.
                    String FullCheck = in.readLine();
                    if(FullCheck.equals("true")) return m.matches();
                    else if(FullCheck.equals("false")) {
                       JOptionPane.showMessageDialog(null, "No more product licenses to grant. Please try again later or close an instance currently running.");
                       clientSocketExited = true;
                       SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), WindowEvent.WINDOW_CLOSING));
                       keepalive = false;
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                }
            }
        }
        try {
            out.write("No Connection\n");
            out.flush();
        }
        catch (Exception e){
        }
        return false;
    }

    /**
     * The dialog is modal, so the flag is rechecked only after each answer. A failed save, or
     * closing the dialog, shows it again.
     */
    public static class ConnectionLostPopup implements Runnable{
        public void run() {
            boolean exit = false;
            String[] options = {"Save and Exit", "Exit Without Saving"};
            while (!exit && OUNPPMIPAuthentication.clientSocketExited) {
                int selected = JOptionPane.showOptionDialog(null, "Connection lost, Trying to Reconnect. Would you like to Save and Exit?\nThis popup will disappear if connection is regained.", "No Connection", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                if (selected == JOptionPane.YES_OPTION) {
                    boolean temp = SELVINIAApp.getSELVINIAView().saveModel();
                    if (temp) {
                        SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), WindowEvent.WINDOW_CLOSING));
                        System.exit(0);
                    }
                }
                else if(selected == JOptionPane.NO_OPTION){
                  int confirm = JOptionPane.showConfirmDialog(null, "Are you sure you wish to exit without saving?");
                  if(confirm == JOptionPane.YES_OPTION){
                    SELVINIAApp.getSELVINIAView().getFrame().dispatchEvent(new WindowEvent(SELVINIAApp.getSELVINIAView().getFrame(), WindowEvent.WINDOW_CLOSING));
                    System.exit(0);
                  }
                }
            }
        }
    }

    /**
     * The thread is returned unstarted; the caller must start it.
     */
    public static Thread makeNewPopup() {
      ConnectionLostPopup pop = new ConnectionLostPopup();
      Thread t = new Thread(pop);
      return t;
    }
}
