package com.ibm.storage.ess.ni.application.results;

import com.ibm.storage.ess.ni.application.resource.NIResource;
import com.ibm.storage.ess.ni.exception.NIFilterException;

/**
 * A data class for implementing filtering mechanism for returning a list
 * of filtered resources. It serves as an input argument for some queries.
 * <br><br>
 *
 * This filter class offer three ways of filtering:
 * <li>addMatchFilter()
 * <li>addExcludeFilter()
 * <li>addRangeFilter()
 */

public class NIFilter implements java.io.Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Holds every method name that has any filter. Each name is evaluated once, and all filter
     * kinds registered under it are applied.
     */
    protected java.util.HashSet methodSet = new java.util.HashSet();

    /**
     * Only one value is kept per method and filter kind. Adding a second value for the same method
     * replaces the first.
     */
    protected java.util.HashMap match = new java.util.HashMap();
    protected java.util.HashMap exclude = new java.util.HashMap();
    protected java.util.HashMap range = new java.util.HashMap();

    /**
     * A shared primitive-to-wrapper table, built the first time validate meets a primitive return
     * type.
     */
    protected static java.util.HashMap typeMap;

    /**
     * Adds a match filter. That is, only the resources which the method(no parameter) on
     * it returns "equal()" the obj are contained in the list returned. When "obj" is
     * null, the filter is meant to return those resources for which the specified method
     * (shouldn't return java primitive type!) returns "null".
     *
     * @param methodName    name of the method to check against
     * @param obj                object to match
     */
    public void addMatchFilter(String methodName, Object obj){
        this.match.put(methodName,obj);
        this.methodSet.add(methodName);
    }

    /**
     * Adds an exclude filter. That is, only the resources which the method(no parameter) on
     * it returns an object which is NOT "equal()" to the "obj" method parameter are contained
     * in the list returned. When "obj" is null, the filter is meant to return those resources
     * for which the specified method (shouldn't return java primitive type!) returns "NOT null".
     *
     * @param methodName    name of the method to check against
     * @param obj                object to match
     */
    public void addExcludeFilter(String methodName, Object obj){
        this.exclude.put(methodName,obj);
        this.methodSet.add(methodName);
    }

    /**
     * Adds a range filter. That is, only the resources which the method(no parameter) on
     * it returns an object which lays in between the "minValue" and "maxValue" parameter.
     *
     * @param methodName    name of the method to check against
     * @param minValue        object to be returned by the method must not be smaller than this
     * @param maxValue        object to be returned by the method must not be bigger than this
     */
    public void addRangeFilter(
            String methodName,
            Object minValue,
            Object maxValue){

        // Stored as a pair: index 0 is the minimum, index 1 is the maximum.
        Object[] range = new Object[2];
        range[0] = minValue;
        range[1] = maxValue;
        this.range.put(methodName,range);
        this.methodSet.add(methodName);
    }

    /**
     * This is the method to check if an NIResource actual represent a valid result for a query.
     *
     * @param nii    the NIResource object to be checked
     * @return        true if this object resources a result for the query
     *                 false otherwise.
     */
    public boolean matchesFilter(NIResource nii) throws NIFilterException {
        // A null resource never matches.
        if(nii==null) {return false;}
        java.lang.Class c = nii.getClass();
        Class[] argClasses = new Class[0];
        Object[] argObjs = new Object[0];
        // Every filter must pass: the first failing filter returns false. With no filters added,
        // any non-null resource matches.
        for(java.util.Iterator i=this.methodSet.iterator();i.hasNext();){
            String methodName = (String)i.next();
            try {
                // Only public no-argument methods can be used, including inherited ones.
                java.lang.reflect.Method m = c.getMethod(methodName, argClasses);
                Object sample = m.invoke(nii,argObjs);
                if(this.match.containsKey(methodName)){
                    Object obj = this.match.get(methodName);
                    if(obj!=null){
                        // Type compatibility is checked only when the match value is non-null.
                        validate(m,obj.getClass());
                        if(!obj.equals(sample)){
                            return false;
                        }
                    }else{
                        // A null match value matches only a null result.
                        if(sample!=null){
                            return false;
                        }
                    }
                }
                if(this.exclude.containsKey(methodName)){
                    Object obj = this.exclude.get(methodName);
                    if(obj!=null){
                        validate(m,obj.getClass());
                        if(obj.equals(sample)){
                            return false;
                        }
                    }else{
                        // A null exclude value rejects only a null result.
                        if(sample==null){
                            return false;
                        }
                    }
                }
                if(this.range.containsKey(methodName)){
                    Object[] range = (Object[])this.range.get(methodName);
                    java.lang.Comparable minValue = (java.lang.Comparable)range[0];
                    java.lang.Comparable maxValue = (java.lang.Comparable)range[1];
                    // The range is validated on every evaluation, not when it is added. Null or
                    // inverted bounds therefore only fail here.
                    validate(m,minValue,maxValue);
                    // Both bounds are inclusive. For example, with bounds 1 and 5, both 1 and 5
                    // pass and 6 fails.
                    if(minValue.compareTo((java.lang.Comparable)sample)>0||maxValue.compareTo((java.lang.Comparable)sample)<0){
                        return false;
                    }
                }
            }catch(NoSuchMethodException ee){
                throw new NIFilterException(NIFilteredQueryResult.REASON_METHOD_DOESNT_EXIST,methodName+"() doesn't exist!");
            }catch(ClassCastException ee){
                throw new NIFilterException(NIFilteredQueryResult.REASON_OBJECT_NOT_COMPARABLE,"ClassCastException caught while comparing outcome with objective value!");
            }catch(NIFilterException ee){
                throw ee;
            }catch(Exception ee){
                // Any other failure, such as an invocation error, is reported with reason code 1.
                throw new NIFilterException(1,"Original exception message : "+ee.getMessage());
            }
        }
        return true;
    }

    /**
     * Rejects a filter value whose class is unrelated to the method's return type. The check
     * passes if the assignment works in either direction.
     */
    private void validate(java.lang.reflect.Method m, java.lang.Class c) throws NIFilterException {
        java.lang.Class returnClass = m.getReturnType();
        // Primitive return types are mapped to their wrapper classes because values passed in are
        // always objects. For example, int maps to Integer.
        if(returnClass.isPrimitive()&&!returnClass.isArray()){
            synchronized(NIFilter.class){
            if(NIFilter.typeMap==null){
                NIFilter.typeMap = new java.util.HashMap();
                NIFilter.typeMap.put( boolean.class, java.lang.Boolean.class );
                NIFilter.typeMap.put( byte.class, java.lang.Byte.class );
                NIFilter.typeMap.put( char.class, java.lang.Character.class );
                NIFilter.typeMap.put( double.class, java.lang.Double.class );
                NIFilter.typeMap.put( float.class, java.lang.Float.class );
                NIFilter.typeMap.put( int.class, java.lang.Integer.class );
                NIFilter.typeMap.put( long.class, java.lang.Long.class );
                NIFilter.typeMap.put( short.class, java.lang.Short.class );
                NIFilter.typeMap.put( void.class, java.lang.Void.class );
            }
            returnClass = (java.lang.Class)NIFilter.typeMap.get(returnClass);
            }
        }
        if(!returnClass.isAssignableFrom(c)&&!c.isAssignableFrom(returnClass)){
            throw new NIFilterException(NIFilteredQueryResult.REASON_VALUE_NOT_VALID,m.getName()+"() RETURNS "+returnClass.getName()+", BUT NOT "+c.getName()+" AS PASSED IN!");
        }
    }

    private void validate(
            java.lang.reflect.Method m,
            java.lang.Comparable minValue,
            java.lang.Comparable maxValue) throws NIFilterException {
        if(minValue==null||maxValue==null){
            throw new NIFilterException(NIFilteredQueryResult.REASON_ADDING_INVALID_FILTER,"Null range value set for "+m.getName()+"(). INVLAID!");
        }
        // The minimum must be strictly less than the maximum, so equal bounds are rejected.
        if(minValue.compareTo(maxValue)>=0){
            throw new NIFilterException(NIFilteredQueryResult.REASON_ADDING_INVALID_FILTER,"minValue("+minValue+") isn't smaller than maxValue("+maxValue+"), so range filter for "+m.getName()+"() is INVALID!");
        }
        this.validate(m,minValue.getClass());
        this.validate(m,maxValue.getClass());
    }
}
