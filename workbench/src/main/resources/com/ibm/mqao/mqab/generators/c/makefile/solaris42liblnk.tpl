lib%lnm.so: %obj
	$(CC) -G -M %lnm.exp $(LDFLAGS) %lop-o lib%lnm.so %obj%lkl%lip

%cmp