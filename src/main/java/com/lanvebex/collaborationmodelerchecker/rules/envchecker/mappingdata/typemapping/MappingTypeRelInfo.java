package com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.typemapping;

import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.KindOfMapping;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.SynchronizationDirection;
import com.lanvebex.collaborationmodelerchecker.rules.envchecker.mappingdata.TypeOrRelInfo;
import com.lanvebex.vplmintegration.sdk.VPLMIntegException;
import com.matrixone.vplmintegration.util.MdCollabDictionaryUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
 * <p>
 * Description: mapping information for type or relation
 * </p>
 * 
 * 
 */
public final class MappingTypeRelInfo extends MappingTypeRelGenInfo {	
	
	/**
	 * tab where the mapping is declared
	 */
	private String tab;
	/**
	 * Tab names are compared with String.equals in setMappingRelation, so they must match exactly,
	 * including case.
	 */
	public static final String PHYSICALPART_TAB="PhysicalPart";
	private static final String mappingRelationNameForPhysicalPart_Types="Part Specification";
	private static final String mappingRelationNameForPhysicalPart_Rels="VPLMInteg-VPLMProjection";
	
	public static final String FTR_TAB="FTR";
	private static final String mappingRelationNameForFTR_Others="VPLM Projection";
	private static final String mappingRelationNameForFTR_HardwareProductLike="Product Specification";
	
	
	/**
	 * Gets the tab value.
	 * 
	 * @return The value.
	 */
	public String getTab() {
		return tab;
	}
	
	/**
	 * Sets the tab value.
	 * 
	 * @param tab
	 *            The tab to set.
	 */
	public void setTab(String tab) {
		this.tab = tab;
	}
	
	/**
	 * Gets the mappingRelation value.
	 * 
	 * @return The value.
	 */
	public String getMappingRelation() {
		return mappingRelation;
	}



	/**
	 * mapping relation for this mapping
	 */
	private String mappingRelation;
	
	
	


	/**
	 * Constructor for a mapping object
	 * 
	 * @param firstInfo :
	 *            the VPM object mapped from
	 * @param secondInfo :
	 *            the MX object mapped to
	 * @param synchDirection :
	 *            the synch direction of mapping
	 * @param kindOfMapping :
	 *            type or rel mapping
	 * @param tab : tab
	 *            
	 */
	public MappingTypeRelInfo(TypeOrRelInfo firstInfo, TypeOrRelInfo secondInfo, SynchronizationDirection synchDirection,			
			KindOfMapping kindOfMapping, String tab) {
		// Only the tab is set here; mappingRelation stays null until the six-argument constructor
		// or setMappingRelation(Context) assigns it.
		super(firstInfo, secondInfo, synchDirection, kindOfMapping);	
		this.tab = tab;
	}
	
	
	/**
	 * Constructor for type or rel mapping object
	 * 
	 * @param firstInfo :
	 *            the VPM object mapped from
	 * @param secondInfo :
	 *            the MX object mapped to
	 * @param mappingRelation
	 *            the mapping relation for this mapping
	 * @param synchDirection :
	 *            the synch direction of mapping
	 * @param kindOfMapping :
	 *            type or rel mapping
	 * @param tab : 
	 *            tab
	 */
	public MappingTypeRelInfo(TypeOrRelInfo firstInfo, TypeOrRelInfo secondInfo, String mappingRelation, SynchronizationDirection synchDirection,			
			KindOfMapping kindOfMapping, String tab) {
		this(firstInfo,secondInfo,synchDirection,kindOfMapping, tab);
		this.mappingRelation=mappingRelation;
	}



	/**
	 * Constructor for a mapping object with attribute mapping list
	 * 
	 * @param firstInfo :
	 *            the VPM object mapped from
	 * @param secondInfo :
	 *            the MX object mapped to
	 * @param synchDirection :
	 *            the synch direction of mapping
	 * @param kindOfMapping :
	 *            type or rel mapping
	 * @param attributeMappingList :
	 *            list of attributes mapping for the mapping
	 * @param tab : 
	 *            tab
	 */
	public MappingTypeRelInfo(TypeOrRelInfo firstInfo, TypeOrRelInfo secondInfo, SynchronizationDirection synchDirection,			
			KindOfMapping kindOfMapping, List<MappingAttributeInfo> attributeMappingList , String tab) {
		this(firstInfo,secondInfo,synchDirection,kindOfMapping, tab);
		// The given list replaces the default empty list and is stored as the same reference, so
		// later changes by the caller show up here.
		this.attributeMappingList=attributeMappingList;
	}
	
	/**
	 * List of mapped attributes. Default value is an empty list.
	 */
	private  List<MappingAttributeInfo> attributeMappingList=new ArrayList<MappingAttributeInfo>();
	
	public final List<MappingAttributeInfo> getAttributeMappingList() {
		return attributeMappingList;
	}

	/**
	 * Sets the attributeMappingList value.
	 * 
	 * @param attributeMappingList The attributeMappingList to set.
	 */
	public final void setAttributeMappingList(
			List<MappingAttributeInfo> attributeMappingList) {
		this.attributeMappingList = attributeMappingList;
	}

	/**
	 * Each enabled direction appends one line "source|relation,target" to the entry for its kind
	 * and direction. For example, MX type "A", relation "R" and VPM "B" in MX_To_VPM give "A|R,B"
	 * under VPLMInteg-TypeMapping. A null mappingRelation is written as the text "null".
	 */
	@Override
	public void addToMappingObjectMap(Context context,
			Map<String, String> mappingObjectMap) throws VPLMIntegException {
		
		
		if(synchDirection.equals(SynchronizationDirection.MX_To_VPM)||synchDirection.equals(SynchronizationDirection.BOTH))
		{
			StringBuilder mappingValue=new StringBuilder();
			mappingValue.append(MXObject.getName()).append("|").append(mappingRelation).append(",").append(VPMObject.getName());
			
			
			String kindOfMappingVal;
			
			if(kindOfMapping.equals(KindOfMapping.TYPE))
			{
				kindOfMappingVal="VPLMInteg-TypeMapping";
			}
			else
			{
				kindOfMappingVal="VPLMInteg-RelationMapping";
			}
			
			if(mappingObjectMap.containsKey(kindOfMappingVal) && !mappingObjectMap.get(kindOfMappingVal).isEmpty())
			{
				// The newline is put before the new line only when the entry already has text, so
				// the stored value never starts with an empty line. Duplicates are not checked:
				// adding the same mapping twice stores it twice.
				mappingObjectMap.put(kindOfMappingVal, mappingObjectMap.get(kindOfMappingVal)+mappingValue.insert(0, "\n").toString());
			}
			else
			{
				mappingObjectMap.put(kindOfMappingVal, mappingValue.toString());
			}
				
		}
		
		
		
		// This is a separate if, not an else, so BOTH fills the VPM-to-MX key as well. Here the
		// VPM name comes first.
		if(synchDirection.equals(SynchronizationDirection.VPM_To_MX)||synchDirection.equals(SynchronizationDirection.BOTH))
		{
			StringBuilder mappingValue=new StringBuilder();
			mappingValue.append(VPMObject.getName()).append("|").append(mappingRelation).append(",").append(MXObject.getName());
			
			
			String kindOfMappingVal;
			
			if(kindOfMapping.equals(KindOfMapping.TYPE))
			{
				kindOfMappingVal="VPLMInteg-VPMToMxTypeMapping";
			}
			else
			{
				kindOfMappingVal="VPLMInteg-VPMToMxRelationMapping";
			}
			
			if(mappingObjectMap.containsKey(kindOfMappingVal) && !mappingObjectMap.get(kindOfMappingVal).isEmpty())
			{
				mappingObjectMap.put(kindOfMappingVal, mappingObjectMap.get(kindOfMappingVal)+mappingValue.insert(0, "\n").toString());
			}
			else
			{
				mappingObjectMap.put(kindOfMappingVal, mappingValue.toString());
			}
				
				
		}
		
	}
	
	/**
	 * Removal mirrors the add. Only a whole line matches, with spaces and tabs allowed around it.
	 * The names and mappingRelation are quoted, so regex characters in them match literally.
	 */
	@Override
	public void removeFromMappingObjectMap(Context context,
			Map<String, String> mappingObjectMap) throws VPLMIntegException {
		
		//For MX to VPM
		if(synchDirection.equals(SynchronizationDirection.MX_To_VPM)||synchDirection.equals(SynchronizationDirection.BOTH))
		{
			StringBuilder mappingValue=new StringBuilder();
			mappingValue.append("(?m)^[ \\t]{0,}").append(Pattern.quote(MXObject.getName()+"|"+mappingRelation+","+VPMObject.getName())).append("[ \\t]{0,}$");
			
			
			String kindOfMappingVal;
			
			if(kindOfMapping.equals(KindOfMapping.TYPE))
			{
				kindOfMappingVal="VPLMInteg-TypeMapping";
			}
			else
			{
				kindOfMappingVal="VPLMInteg-RelationMapping";
			}
			
			if(mappingObjectMap.containsKey(kindOfMappingVal) && !mappingObjectMap.get(kindOfMappingVal).isEmpty())
			{		
				// Runs of newlines left by the removal are collapsed and the result trimmed. For
				// example, removing "A|R,B" from "A|R,B\nC|R,D" leaves "C|R,D". An absent or empty
				// entry is not touched.
				mappingObjectMap.put(kindOfMappingVal, mappingObjectMap.get(kindOfMappingVal).replaceAll(mappingValue.toString(),"").replaceAll(MULTIPLE_NEWLINE_RGX,NEWLINE_STR).trim());
			}
				
		}
		
		//for VPM to MX
		if(synchDirection.equals(SynchronizationDirection.VPM_To_MX)||synchDirection.equals(SynchronizationDirection.BOTH))
		{
			StringBuilder mappingValue=new StringBuilder();
			mappingValue.append("(?m)^[ \\t]{0,}").append(Pattern.quote(VPMObject.getName()+"|"+mappingRelation+","+MXObject.getName())).append("[ \\t]{0,}$");
			
			
			String kindOfMappingVal;
			
			if(kindOfMapping.equals(KindOfMapping.TYPE))
			{
				kindOfMappingVal="VPLMInteg-VPMToMxTypeMapping";
			}
			else
			{
				kindOfMappingVal="VPLMInteg-VPMToMxRelationMapping";
			}
			
			if(mappingObjectMap.containsKey(kindOfMappingVal) && !mappingObjectMap.get(kindOfMappingVal).isEmpty())
			{
				mappingObjectMap.put(kindOfMappingVal, mappingObjectMap.get(kindOfMappingVal).replaceAll(mappingValue.toString(),"").replaceAll(MULTIPLE_NEWLINE_RGX,NEWLINE_STR).trim());
			}
				
				
		}
	}
	
	
	/**
	 * Tab and mappingRelation take no part in equality; only the two objects, the kind and the
	 * direction are compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if(this==obj) return true;
		if(obj==null ) return false;
		if(obj instanceof MappingTypeRelInfo && 
				Objects.equals(((MappingTypeRelInfo) obj).VPMObject, this.VPMObject) &&
				((MappingTypeRelInfo) obj).MXObject.equals(this.MXObject) &&
				((MappingTypeRelInfo) obj).kindOfMapping.equals(this.kindOfMapping) &&
				((MappingTypeRelInfo) obj).synchDirection.equals(this.synchDirection) )
		{
			return true;
		}
		
		return false;
		
		
	}
	
	
	/**
	 * True only for the same objects, kind and mapping relation with opposite one-way directions.
	 * A BOTH mapping is never symmetric to anything.
	 */
	@Override
	public boolean isSymmetricTo(MappingTypeRelGenInfo obj) {
		if ((!(obj instanceof MappingTypeRelInfo)))
			return false;
	
		if (Objects.equals(((MappingTypeRelInfo) obj).VPMObject, this.VPMObject)
				&& ((MappingTypeRelInfo) obj).MXObject.equals(this.MXObject)
				&& ((MappingTypeRelInfo) obj).kindOfMapping
						.equals(this.kindOfMapping)
				&& Objects.equals(((MappingTypeRelInfo) obj).mappingRelation,
						this.mappingRelation)
				&& ((((MappingTypeRelInfo) obj).synchDirection
						.equals(SynchronizationDirection.MX_To_VPM) && this.synchDirection
						.equals(SynchronizationDirection.VPM_To_MX)) || (((MappingTypeRelInfo) obj).synchDirection
						.equals(SynchronizationDirection.VPM_To_MX) && this.synchDirection
						.equals(SynchronizationDirection.MX_To_VPM)))) {
			return true;
		}

		return false;
	}
	
	/**
	 * Sets  mapping relation on basis of tab and kindofmapping
	 * @param context
	 */
	public final void setMappingRelation(Context context) {
		
		// The tab must not be null. For a tab other than PhysicalPart or FTR, mappingRelation
		// keeps whatever value it had.
		if(kindOfMapping.equals(KindOfMapping.RELATION))
		{
			if(tab.equals(PHYSICALPART_TAB))
			{
				mappingRelation = mappingRelationNameForPhysicalPart_Rels;
			}
			else if(tab.equals(FTR_TAB))
			{			
				mappingRelation = mappingRelationNameForFTR_Others;
			}			
		}
		else
		{
			
			if(tab.equals(PHYSICALPART_TAB))
			{
				mappingRelation = mappingRelationNameForPhysicalPart_Types;
			}
			else if(tab.equals(FTR_TAB))
			{
				// If the dictionary lookup throws, the MX type is treated as not being a Hardware
				// Product and gets the FTR_Others relation.
				boolean isHardwareProduct=false;
				try {
					 isHardwareProduct = MdCollabDictionaryUtilities.isKindOf(context,MXObject.getName() , "Hardware Product");
				} catch (VPLMIntegException e) {
					//we suppose object is not VPM dicocument
				}
				
				if(isHardwareProduct)
				{
					mappingRelation= mappingRelationNameForFTR_HardwareProductLike;
				}
				else
				{
					mappingRelation= mappingRelationNameForFTR_Others;
				}
			}
		}
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The arrow shows the direction. Any direction other than BOTH or MX_To_VPM is printed as
		// VPM to MX.
		return new StringBuilder().append("MX: ").append(MXObject.getName()).append( synchDirection.equals(SynchronizationDirection.BOTH) ? " <---> " : (synchDirection.equals(SynchronizationDirection.MX_To_VPM)? " ----> " : " <---- ")).append("VPM: ").append(VPMObject.getName()).toString();
	}


	/**
	 * Checks whether this mapping is covered by the given mapping: same objects and kind,
	 * and the given mapping has the same synch direction or both directions.
	 * @param obj
	 * @return true if this mapping is contained in the given one
	 */
	@Override
	public boolean isContainedIn(MappingTypeRelGenInfo obj) {		
		// A BOTH mapping contains each one-way mapping with the same objects and kind. The mapping
		// relation and the tab are not compared.
		if(Objects.equals(obj.VPMObject, this.VPMObject) &&
				obj.MXObject.equals(this.MXObject) &&
				obj.getKindOfMapping().equals(this.kindOfMapping)&&
				(obj.synchDirection.equals(this.synchDirection) || obj.synchDirection.equals(SynchronizationDirection.BOTH)))
		{
			return true;
		}
		
		return false;
	}



}
