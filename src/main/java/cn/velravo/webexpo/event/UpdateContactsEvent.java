package cn.velravo.webexpo.event;

/**
 * Posted on the EventBus when the contacts have changed; the contacts list reloads on it.
 */
public class UpdateContactsEvent {
}
