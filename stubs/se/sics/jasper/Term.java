package se.sics.jasper;

// SKELETON: to be written
public interface Term
{
}
