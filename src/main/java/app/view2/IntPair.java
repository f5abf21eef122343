/*
 * Mutable pair of ints compared by value.
 */
package app.view2;

public class IntPair{
    public int first;
    public int second;

    @Override
    public boolean equals(Object obj){
        if(this==obj){
            return true;
        }
        // Requires the exact class, so an instance of a subclass never equals an IntPair.
        if(obj==null||IntPair.class!=obj.getClass()){
            return false;
        }

        IntPair intPair=(IntPair)obj;
        return first==intPair.first&&second==intPair.second;
    }

    @Override
    public int hashCode(){
        // Equal pairs give equal hashes; for example (2, 3) gives 2 * 31 + 3 = 65.
        return first*31+second;
    }
}
