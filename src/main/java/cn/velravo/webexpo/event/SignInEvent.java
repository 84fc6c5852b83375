package cn.velravo.webexpo.event;

/**
 * Posted on the EventBus when a user has signed in.
 */
public class SignInEvent {
}
