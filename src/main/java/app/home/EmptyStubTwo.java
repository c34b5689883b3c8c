package app.home;

/**
 * Declares no fields or methods.
 */
class EmptyStubTwo
{
}
