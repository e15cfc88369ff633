package lorvovia.com.newwebeasy.network;

/**
 * Base type that bounds the response types CommunicationServer accepts.
 */
public abstract class Message {

}
