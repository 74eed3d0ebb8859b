lib%lnm.sl: %obj
	ld -b -c %lnm.exp $(LDFLAGS) %lop-o lib%lnm.sl %obj%lkl%lip

%cmp