/*
 * Holds a client's name and the stream used to write to it.
 */
import java.io.PrintStream;

public class ClientInfo {
  String name;
  PrintStream printStream;
}
